/*
 * A machine puzzle driven by one touch handler whose checks run in a fixed order, with the first
 * match consuming the touch. The player picks up a hammer, breaks one rock to free a ball and
 * another to uncover the machine, puts the ball in the machine, slides a bell to the right and
 * strikes the machine button with the hammer. The ball then rises and falls, and if the bell sits
 * far enough right when the ball reaches the top, the doors open. The flags isBallSet, isBallMove
 * and isDingSelected carry progress between touches and animation callbacks.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.enums.SoundsEnum;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage53 extends TopRoom {
    private StageSprite ball, ballCover;
    private StageSprite ding;
    private StageSprite hammer;
    private StageSprite machineCover;
    private UnseenButton machineButton;
    private UnseenButton ballPlace;
    /**
     * True once the ball sits in the machine; it stops the ball from being picked up again or
     * placed twice.
     */
    private boolean isBallSet;
    private boolean isDingSelected;
    /**
     * True for the whole up-and-down flight, so the button cannot start a second flight in the
     * meantime.
     */
    private boolean isBallMove;
    /**
     * Horizontal offset between the finger and the bell at touch-down, used while dragging the
     * bell.
     */
    private float shiftX;

    public Stage53(GameScene mainScene){
        super(mainScene);
    }

    protected void initRoom() {
        initSides();

        isBallSet = false;
        isDingSelected = false;
        isBallMove = false;
        shiftX = 0;

        ball = new StageSprite(23, 57, 76, 83,
                getSkin("stage53/circle.png", 128, 128), this.getDepth());

        // Attached after the ball and overlapping it, so this rock is drawn over the ball until it
        // is broken.
        ballCover = new StageSprite(6, 53, 110, 87,
                getSkin("stage53/rock-right.jpg", 128, 128), this.getDepth());
        machineCover = new StageSprite(355, 134, 125, 301,
                getSkin("stage53/rock_left.jpg", 128, 512), this.getDepth());

        hammer = new StageSprite(0, 390, 137, 49,
                getSkin("stage53/hammer.png", 256, 64), this.getDepth());
        ding = new StageSprite(154, 60, 70, 74,
                getSkin("stage53/bell.png", 128, 128), this.getDepth());
        machineButton = new UnseenButton(353, 410, 125, 100, this.getDepth());
        ballPlace = new UnseenButton(366, 355, 102, 83, this.getDepth());

        // hit counters for the rocks
        ballCover.setValue(0);
        // Hit counts start at zero: the ball's rock breaks on the third hit and the machine's rock
        // on the fifth.
        machineCover.setValue(0);

        attachAndRegisterTouch(ball);
        attachAndRegisterTouch(ballCover);
        attachAndRegisterTouch(machineCover);
        attachAndRegisterTouch(hammer);
        attachAndRegisterTouch(ding);
        attachAndRegisterTouch(machineButton);
        attachAndRegisterTouch(ballPlace);

        super.initRoom();
    }

    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if(pSceneTouchEvent.isActionDown() && !isLevelComplete) {
            if(hammer.equals(pTouchArea) && !isInventoryItem(hammer)) {
                // The hammer is narrowed to 80 (scaled) wide, keeping its height, before it goes
                // into the inventory.
                hammer.setSize(StagePosition.applyH(80), hammer.getHeight());
                addItem(hammer);

                return true;
            }

            // The ball can be taken only after its rock is gone and only while it is not yet in
            // the machine.
            if(ball.equals(pTouchArea) && !isInventoryItem(ball) && !ballCover.isVisible() && !isBallSet) {
                addItem(ball);
                return true;
            }

            if(ballCover.equals(pTouchArea) && isSelectedItem(hammer) && ballCover.isVisible()) {
                // Example: the first two hits play a click and leave the rock in place; the third
                // sets the count to 3, hides the rock and plays the falling sound.
                Integer val = ballCover.getValue()+1;
                ballCover.setValue(val);
                if(val == 3) {
                    ballCover.setVisible(false);
                    SoundsEnum.playSound(SoundsEnum.BALL_FALL);

                } else {
                    playClickSound();
                }

                return true;
            }

            if(machineCover.equals(pTouchArea) && isSelectedItem(hammer) && machineCover.isVisible()) {
                Integer val = machineCover.getValue()+1;
                machineCover.setValue(val);
                if(val == 5) {
                    machineCover.setVisible(false);
                    SoundsEnum.playSound(SoundsEnum.BALL_FALL);

                } else {
                    playClickSound();
                }

                return true;
            }

            // place ball in machine
            if(ballPlace.equals(pTouchArea) && isSelectedItem(ball) && !machineCover.isVisible() && !isBallSet) {
                // The ball leaves the inventory and is shown again at the machine's slot.
                hideSelectedItem();
                ball.setVisible(true);
                ball.setPosition(StagePosition.applyH(379f), StagePosition.applyV(349f));
                isBallSet = true;

                return true;
            }

            // Touching the bell starts a drag and needs no item.
            if(ding.equals(pTouchArea)) {
                isDingSelected = true;
                shiftX = pSceneTouchEvent.getX() - ding.getX();
                return true;
            }

            // select hammer, press machine button
            if(machineButton.equals(pTouchArea) && isSelectedItem(hammer) && isBallSet && !isBallMove) {
                // The flight starts only with the hammer selected, the ball in place and no flight
                // under way. This branch does not return, so the touch still reaches the
                // superclass.
                ball.registerEntityModifier(new SequenceEntityModifier(
                        new MoveYModifier(0.5f,
                                StagePosition.applyV(349f),
                                StagePosition.applyV(107f),
                                new IEntityModifier.IEntityModifierListener() {
                            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
                                isBallMove = true;
                            }
                            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                                // The win is judged at the top of the flight, where the bell must
                                // be right of 380 (scaled). Dragging caps the bell below 392, so
                                // the winning band runs from 380 to 392.
                                if(ding.getX() > StagePosition.applyH(380f)) {
                                    openDoors();
                                    playSuccessSound();
                                }
                            }
                        }),
                        new MoveYModifier(0.5f,
                                StagePosition.applyV(107f),
                                StagePosition.applyV(349f),
                                new IEntityModifier.IEntityModifierListener() {
                            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) { }

                            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                                // Clearing the flag at the bottom lets the button launch the ball
                                // again, so a failed try can be repeated after moving the bell.
                                isBallMove = false;
                            }
                        })
                ));
            }
        }

        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    public boolean  onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

        if(pSceneTouchEvent.isActionMove()) {
            // The bell moves only to the right and stays below 392 (scaled): a move that would put
            // it left of its current x, or at or past the cap, is dropped. Example: from 154, a
            // move to 150 is ignored, while a move to 300 is applied.
            if(isDingSelected && (pSceneTouchEvent.getX() - shiftX > ding.getX() &&
                    pSceneTouchEvent.getX() - shiftX < StagePosition.applyH(392f))) {
                ding.setPosition(pSceneTouchEvent.getX() - shiftX, ding.getY());
            }
        }
        if(pSceneTouchEvent.isActionUp()) {
            // Any release ends the bell drag, even a release away from the bell.
            isDingSelected = false;
        }

        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }

}
