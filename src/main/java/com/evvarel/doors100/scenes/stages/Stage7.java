/*
 * Runs a shake puzzle driven by the global Constants.IS_SHAKE flag. onEnterFrame takes one step
 * per shake. Steps 0 and 1 slide the vase, and step 2 lays it down and animates it falling, after
 * which the key appears. The key can then be picked up, and touching either door with it selected
 * opens the room.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;
import com.evvarel.doors100.vo.enums.SoundsEnum;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage7 extends TopRoom {
    private StageSprite vase, key;
    /**
     * Allows one shake step. Each step clears it, and onEnterFrame re-arms it only after
     * Constants.IS_SHAKE reads false, so every step needs a separate shake.
     */
    private boolean isShakeAvailable;
    /**
     * The number of steps taken so far, from 0 to 3; the third step drops the vase.
     */
    private int shakeCount;
    public Stage7(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        shakeCount = 0;
        isShakeAvailable = true;
        vase = new StageSprite(430,67,64,111,getSkin("stage7/vase.png",64,128),getDepth());
        key = new StageSprite(135,486,76,50,getSkin("stage7/key.png",64,64),getDepth());
        // Hidden until the vase's fall animation finishes.
        key.setVisible(false);
        attachChild(vase);
        attachAndRegisterTouch(key);
        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        try{
            // Each branch returns right after its step, so that frame skips both the re-arm check
            // and super.onEnterFrame.
            if (Constants.IS_SHAKE && isShakeAvailable){
                if (shakeCount == 0){
                    // Steps 0 and 1 only slide the vase left, to 390 and then to 352, keeping its
                    // height.
                    vase.setPosition(StagePosition.applyH(390),vase.getY());
                    playClickSound();
                    isShakeAvailable = false;
                    shakeCount++;
                    return;
                }
                if (shakeCount == 1){
                    vase.setPosition(StagePosition.applyH(352),vase.getY());
                    playClickSound();
                    isShakeAvailable = false;
                    shakeCount++;
                    return;
                }
                if (shakeCount == 2){
                    // Step 2 turns the vase a quarter turn and moves it down to y 437 over 2
                    // seconds. The listener shows the key and plays the fall sound when the move
                    // ends.
                    vase.setPosition(StagePosition.applyH(230),StagePosition.applyV(113));
                    vase.setRotation(-90);
                    vase.registerEntityModifier(new MoveYModifier(2, vase.getY(), StagePosition.applyV(437),new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                key.setVisible(true);
                                SoundsEnum.playSound(SoundsEnum.BALL_FALL);
                            }
                        }));
                    playClickSound();
                    isShakeAvailable = false;
                    shakeCount++;
                    return;
                }
                Constants.IS_SHAKE = false;
            }
        }catch (Exception ex){}
        // Re-arms only while fewer than 3 steps have run, so after the fall isShakeAvailable stays
        // false.
        if (shakeCount < 3 && !Constants.IS_SHAKE && !isShakeAvailable){
            isShakeAvailable = true;
        }
        super.onEnterFrame();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()){
            try{
                // The key can be taken only while it is visible and not already in the inventory.
                if (key.equals(pTouchArea) && !isInventoryItem(key) && key.isVisible()){
                    addItem(key);
                    return true;
                }

                // Either door half opens the room when the key is the selected item, and the key
                // is then removed from the inventory.
                if ((leftDoor.equals(pTouchArea) || rightDoor.equals(pTouchArea)) && isSelectedItem(key) && !isLevelComplete){
                    openDoors();
                    removeSelectedItem();
                    playSuccessSound();
                    return true;
                }
            }catch (Exception ex){}
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

}
