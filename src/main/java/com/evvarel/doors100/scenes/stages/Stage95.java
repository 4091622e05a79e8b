/*
 * Runs a room with a circle that is dragged vertically between two borders, where each release
 * turns its height into a digit from 0 to 9. The digits are appended to a running string, and the
 * circle springs back to the top. The doors open once that string contains the code sequence.
 */
package com.evvarel.doors100.scenes.stages;

import android.util.Log;

import com.evvarel.doors100.objects.StageCircle;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage95 extends TopRoom {

    private StageCircle circle;
    private float shiftY;
    /**
     * These are the vertical limits in scene coordinates, and their distance is divided into nine
     * steps.
     */
    private float topBorder, bottomBorder;
    private boolean isItemClicked;
    private String clickedData, code;
    private int[] answers;

    public Stage95(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        clickedData = "";
        code = "73695";
        answers = new int[]{1, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        isItemClicked = false;
        shiftY = 0;
        topBorder = StagePosition.applyV(72);
        bottomBorder = StagePosition.applyV(342);
        circle = new StageCircle(0, 72, 84, 84, getSkin("stage95/circle.png", 128, 128), getDepth());
        attachAndRegisterTouch(circle);
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            if(circle.equals(pTouchArea)){
                isItemClicked = true;
                // Offset from the finger to the circle's top, so the circle does not jump when
                // dragging starts.
                shiftY = pSceneTouchEvent.getY() - circle.getY();
                playClickSound();
                return true;
            }

        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // The circle only moves while its new Y lies strictly between the borders, and otherwise
        // it stays at its last accepted position.
        if(pSceneTouchEvent.isActionMove() && isItemClicked &&
                pSceneTouchEvent.getY() - shiftY> topBorder&&
                pSceneTouchEvent.getY() - shiftY<bottomBorder) {
            circle.setPosition(circle.getX(), pSceneTouchEvent.getY() - shiftY);
        }

        if (pSceneTouchEvent.isActionUp()) {
            if(isItemClicked) {
                // If applyV leaves the values unchanged, the step is (342 - 72) / 9 = 30, so a
                // release 45 units below the top gives ceil(1.5) = 2 and a release at the top
                // gives 0.
                float stepRange = (bottomBorder - topBorder) / 9f;
                Integer pos = (int) Math.ceil((circle.getY() - topBorder) / stepRange);
                clickedData+=pos.toString();
                Log.i(TAG, "DATA: "+clickedData+"  "+pos);
                // The circle glides back to the top border over 0.25 s after every release.
                circle.registerEntityModifier(new MoveYModifier(0.25f, circle.getY(), topBorder));
                // clickedData is never cleared, so any earlier wrong digits do not matter once the
                // code appears as a contiguous run.
                if(clickedData.contains(code)){
                    openDoors();
                    playClickSound();
                }
            }
            isItemClicked = false;
        }
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }

}
