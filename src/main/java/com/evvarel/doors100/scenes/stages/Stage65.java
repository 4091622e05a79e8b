/*
 * Runs a two-disk puzzle. Each touch-down on a disk turns it a quarter turn and, unless the other
 * disk is still held, turns the other disk too. onSceneTouchEvent does the turning on touch-down
 * and records the touched disk in currentWheel, and onAreaTouched clears it on touch-up over that
 * disk, so holding one disk lets the other be turned alone. After every turn checkTheLight puts
 * the top lamp on tile 1 at 0 degrees and the bottom lamp on tile 1 at 180 degrees. When both are
 * on tile 1 it hides the disks and opens the doors.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageCircle;
import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage65 extends TopRoom {
    private StageCircle wheelTop;
    private StageCircle wheelBottom;
    /**
     * The disk touched down last and not yet released, or null when neither is held. A touch turns
     * both disks only while this is null or the same disk.
     */
    private StageSprite currentWheel;
    private StageObject lampTop;
    private StageObject lampBottom;

    public Stage65(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        currentWheel = null;
        // The last constructor argument is the starting tile. The top lamp starts on tile 1, the
        // tile checkTheLight treats as lit, and the bottom lamp starts on tile 0.
        lampTop = new StageObject(208,81,64,64,getTiledSkin("stage65/lamp.png",128,64,2,1),1,getDepth());
        lampBottom = new StageObject(208,433,64,64,getTiledSkin("stage65/lamp.png",128,64,2,1),0,getDepth());
        wheelTop = new StageCircle(184,183,111,111,getSkin("stage65/disk.png",128,128),getDepth());
        wheelBottom = new StageCircle(184,305,111,111,getSkin("stage65/disk.png",128,128),getDepth());
        // The bottom disk starts a quarter turn off. A first touch on the top disk alone therefore
        // takes the top disk to 90 and the bottom disk to 180.
        wheelBottom.setRotation(90);
        attachChild(lampTop);
        attachChild(lampBottom);
        attachAndRegisterTouch(wheelTop);
        attachAndRegisterTouch(wheelBottom);
        super.initRoom();
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
            if (wheelTop.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY())){
                wheelTop.setRotation(getNextRotation(wheelTop));
                // For example, while the bottom disk is still held (currentWheel is wheelBottom),
                // touching the top disk turns only the top one.
                if (currentWheel == null || wheelTop.equals(currentWheel))  {
                    wheelBottom.setRotation(getNextRotation(wheelBottom));
                    currentWheel = wheelTop;
                }
                playClickSound();
                checkTheLight();
                return true;
            }
            if (wheelBottom.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY())){
                wheelBottom.setRotation(getNextRotation(wheelBottom));
                if (currentWheel == null || wheelBottom.equals(currentWheel))  {
                    wheelTop.setRotation(getNextRotation(wheelTop));
                    currentWheel = wheelBottom;
                }
                playClickSound();
                checkTheLight();
                return true;
            }
        }
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Only a release over the held disk frees it; a release anywhere else leaves currentWheel
        // set.
        if (pSceneTouchEvent.isActionUp() && currentWheel != null && currentWheel.equals(pTouchArea)) {
            currentWheel = null;
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    private void checkTheLight() {
        lampTop.setCurrentTileIndex((wheelTop.getRotation() == 0) ? 1 : 0);
        lampBottom.setCurrentTileIndex((wheelBottom.getRotation() == 180) ? 1 : 0);
        if (lampTop.getCurrentTileIndex() == 1 && lampBottom.getCurrentTileIndex() == 1) {
            wheelBottom.hide();
            wheelTop.hide();
            openDoors();
            playSuccessSound();
        }
    }

    private float getNextRotation(StageSprite entity) {
        // Steps through 0, 90, 180 and 270 and wraps around: 270 + 90 = 360 becomes 0. This keeps
        // the rotations exact for the == checks in checkTheLight.
        return (entity.getRotation() + 90) == 360 ? 0 : entity.getRotation() + 90;
    }

    @Override
    public void passLevel() {
        super.passLevel(); 
        lampTop.hide();
        lampBottom.hide();
        wheelTop.hide();
        wheelBottom.hide();
    }
}
