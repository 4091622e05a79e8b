/*
 * A sorting puzzle. Eight stones are handed out one at a time, and each must be dragged onto one
 * of eight slots: four in the lower row tagged "E" and four in the upper row tagged "S". initBall
 * slides the next stone into reach, and when a stone is released over a free slot the scene
 * handler snaps it there and calls initBall again. Once all eight are placed, the doors open if
 * every stone's tag matches its slot; otherwise all stones return to the pile and the round
 * restarts. A slot's user data holds the stone sitting on it, or null while the slot is free.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage50 extends TopRoom {

    private ArrayList<StageObject> balls;
    private StageObject currentBall;
    /**
     * Index of the next stone initBall will hand out, which is also the number of stones brought
     * forward so far.
     */
    private int currentIndex;

    public Stage50(GameScene mainScene){
        super(mainScene);
    }

    @SuppressWarnings({ "serial" })
    protected void initRoom() {
        initSides();

        currentIndex = 0;
        isDragActive = false;

        // The last argument is the slot's tag, and a stone's data must equal it for the slot to
        // count.
        buttons		= new ArrayList<UnseenButton>() {{
            add(new UnseenButton(16f, 230 + 231f, 96, 96, getDepth(), "E"));
            add(new UnseenButton(133f, 230 + 231f, 96, 96, getDepth(), "E"));
            add(new UnseenButton(250f, 230 + 231f, 96, 96, getDepth(), "E"));
            add(new UnseenButton(366f, 230 + 231f, 96, 96, getDepth(), "E"));
            add(new UnseenButton(16f, 230 - 196f, 96, 96, getDepth(), "S"));
            add(new UnseenButton(133f, 230 - 196f, 96, 96, getDepth(), "S"));
            add(new UnseenButton(250f, 230 - 196f, 96, 96, getDepth(), "S"));
            add(new UnseenButton(366f, 230 - 196f, 96, 96, getDepth(), "S"));
        }};

        TiledTextureRegion ballTexture = getTiledSkin("stage50/stones.png", 512, 256, 4, 2);
        // All stones share one start point at the right, and each uses its own tile of the 4 by 2
        // sheet. Deep copies let each region show a different tile. The tags give four "E" and
        // four "S", one for each slot of that kind.
        balls  = new ArrayList<StageObject>() {{
            add(new StageObject(500f, 230f, 96, 96, ballTexture, 0, getDepth()).setObjData("E"));
            add(new StageObject(500f, 230f, 96, 96, ballTexture.deepCopy(), 1, getDepth()).setObjData("S"));
            add(new StageObject(500f, 230f, 96, 96, ballTexture.deepCopy(), 2, getDepth()).setObjData("S"));
            add(new StageObject(500f, 230f, 96, 96, ballTexture.deepCopy(), 3, getDepth()).setObjData("S"));

            add(new StageObject(500f, 230f, 96, 96, ballTexture.deepCopy(), 4, getDepth()).setObjData("E"));
            add(new StageObject(500f, 230f, 96, 96, ballTexture.deepCopy(), 5, getDepth()).setObjData("E"));
            add(new StageObject(500f, 230f, 96, 96, ballTexture.deepCopy(), 6, getDepth()).setObjData("E"));
            add(new StageObject(500f, 230f, 96, 96, ballTexture.deepCopy(), 7, getDepth()).setObjData("S"));
        }};


        // Clearing the user data marks every slot free before the first stone is placed.
        for(UnseenButton btn : buttons) {
            btn.setUserData(null);
        }

        for(StageObject ball : balls) {
            attachAndRegisterTouch(ball);
        }

        // Hands out the first stone; every later stone comes from the release handler.
        initBall();

        super.initRoom();
    }

    private void initBall() {
        // Each call moves exactly one stone, so stones come into play strictly in list order.
        if(currentIndex < balls.size()) {
            currentBall = balls.get(currentIndex);

            // Only x changes: the stone slides from the pile to 375 (scaled) at the same height in
            // a quarter second.
            currentBall.registerEntityModifier(new MoveXModifier(0.25f, currentBall.getX(),
                    StagePosition.applyH(375f)));

            currentIndex++;
        } else {
            // all balls placed: count the ones lying on a matching button
            int success = 0;

            // A pair counts when the stone overlaps the slot and the stone's tag equals the slot's
            // tag.
            for(UnseenButton btn : buttons) {
                for(StageObject ball : balls) {
                    if(btn.collidesWith(ball)) {
                        if(btn.getData().equals(ball.getObjData())) {
                            success++;
                        }
                    }
                }
            }

            // With all eight stones on matching slots the count is 8, which passes; a single
            // mismatch leaves 7 and forces a restart.
            if(success > 7) {
                openDoors();
                playSuccessSound();
                currentBall = null;
            } else {

                // Stones fly back to the pile in 0.2 s, and the delay below has the same length,
                // so the next round starts as they arrive.
                for(StageObject ball : balls) {
                    ball.registerEntityModifier(new MoveModifier(0.2f,
                            ball.getX(), StagePosition.applyH(500f),
                            ball.getY(), StagePosition.applyV(230f) ));
                }

                currentIndex = 0;
                currentBall = null;

                // The first slot only hosts the timer: a 0.2 s DelayModifier on it calls initBall,
                // which hands out the first stone again.
                buttons.get(0).registerEntityModifier(new DelayModifier(0.2f,
                        new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) { }
                            @Override
                            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                                initBall();
                            }
                }));

            }

            // Frees all slots for the next round.
            for(UnseenButton btn : buttons) {
                btn.setUserData(null);
            }
        }
    }

    private boolean isDragActive;
    /**
     * Offset from the stone's position to the finger at touch-down, so a dragged stone keeps its
     * grip point instead of jumping under the finger.
     */
    private float shiftX, shiftY;

    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean result = true;

        if(pSceneTouchEvent.isActionDown()) {
            // Only the stone currently in play can be picked up; touches on placed stones go to
            // the superclass.
            if(currentBall != null && currentBall.equals(pTouchArea)) {
                isDragActive = true;
                shiftX = pSceneTouchEvent.getX() - currentBall.getX();
                shiftY = pSceneTouchEvent.getY() - currentBall.getY();
                playClickSound();
            } else {
                result = super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        } else {
            result = super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
        }

        return result;
    }

    public boolean  onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

        if(pSceneTouchEvent.isActionMove() && isDragActive) {
            if(currentBall != null) {
                currentBall.setPosition(pSceneTouchEvent.getX() - shiftX,
                        pSceneTouchEvent.getY() - shiftY);
            }
        }
        if(pSceneTouchEvent.isActionUp()) {
            if(currentBall != null) {
                // The first free slot the stone overlaps wins. The stone snaps to the slot's
                // position, the slot is marked taken and the next stone is handed out, and the
                // event is consumed without reaching the superclass.
                for(UnseenButton btn: buttons) {
                    if(btn.collidesWith(currentBall) && (btn.getUserData() == null)) {
                        currentBall.setPosition(btn.getX(), btn.getY());
                        btn.setUserData(currentBall);
                        isDragActive = false;

                        initBall();
                        return true;
                    }
                }
            }

            // If released over no free slot, the stone stays where it was dropped and can be
            // grabbed again.
            isDragActive = false;
        }

        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }

}
