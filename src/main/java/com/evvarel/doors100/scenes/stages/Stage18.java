/*
 * Runs a sliding-ball maze. The ball is pressed and dragged, jumps to the next fixed stop in that
 * direction, and reaching stop 17 opens the doors. placeHolders is a graph of 18 stops, each
 * holding its screen position and the index reached by sliding left, up, right or down, and
 * posIndex is the ball's current stop. onAreaTouched starts a slide, onSceneTouchEvent turns a
 * drag of more than 70 scaled units into one move, and moveBallTo animates that move while
 * isAction blocks new input.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.MyPointF;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage18 extends TopRoom {

    private StageSprite lab, mainBall;

    private ArrayList<BallPoint> placeHolders;

    private float startX, startY;
    private int posIndex;
    /**
     * isStartSlide runs from a press on the ball until a move is made or the finger lifts, so one
     * drag produces at most one move.
     */
    boolean isStartSlide, isAction;

    public Stage18(GameScene gameScene) {
        super(gameScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        startX = 0;
        startY = 0;
        posIndex = 0;

        isStartSlide = false;
        isAction = false;

        lab = new StageSprite(64, 86, 352, 352, getSkin("stage18/labirinth.jpg", 512, 512), getDepth());
        mainBall = new StageSprite(70, 93, 65, 59, getSkin("stage18/sphere.png", 128, 64), getDepth());

        // Each point lists the indices reached by sliding left, up, right and down.
        placeHolders = new ArrayList<BallPoint>() {{
            // Example: from stop 0 at 69,93, left and up point back to 0 (a wall), right leads to
            // stop 1 at 209,93 and down to stop 14.
            add(new BallPoint(69, 93, 0, 0, 1, 14));
            add(new BallPoint(209, 93, 0, 1, 1, 8));
            add(new BallPoint(285, 97, 2, 2, 3, 16));
            add(new BallPoint(344, 97, 2, 3, 3, 6));
            add(new BallPoint(68, 168.5f, 4, 0, 6, 14));
            add(new BallPoint(133, 168.5f, 4, 5, 6, 11));
            add(new BallPoint(344, 168.5f, 4, 3, 6, 6));
            add(new BallPoint(133, 233.5f, 7, 5, 9, 11));
            add(new BallPoint(208, 233.5f, 7, 1, 9, 8));
            add(new BallPoint(346.5f, 233.5f, 7, 9, 9, 13));
            add(new BallPoint(68, 301, 10, 0, 13, 14));
            add(new BallPoint(133, 301, 10, 5, 13, 11));
            add(new BallPoint(207, 301, 10, 12, 13, 15));
            add(new BallPoint(348, 301, 10, 9, 13, 13));
            add(new BallPoint(68.2f, 371.3f, 14, 0, 15, 14));
            add(new BallPoint(207.3f, 371.3f, 14, 12, 15, 15));
            add(new BallPoint(285.3f, 371.3f, 16, 2, 17, 16));
            // The exit: every direction maps to itself, so the ball cannot leave it.
            add(new BallPoint(346.4f, 371.3f, 17, 17, 17, 17));

        }};

        attachChild(lab);
        attachAndRegisterTouch(mainBall);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent sceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // New presses are ignored while the ball is moving.
        if (sceneTouchEvent.isActionDown() && !isAction && !isLevelComplete) {
            try {
                if (mainBall.equals(pTouchArea)) {
                    startX = sceneTouchEvent.getX();
                    startY = sceneTouchEvent.getY();
                    isStartSlide = true;
                    return true;
                }
            } catch (Exception e) {

            }
        }
        return super.onAreaTouched(sceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionMove() && !isAction && isStartSlide) {
            try {
                // Horizontal checks come first, so a diagonal drag past the threshold on both axes
                // moves the ball sideways.
                if (pSceneTouchEvent.getX() - startX > StagePosition.applyH(70)) {
                    moveBallTo(placeHolders.get(posIndex).getRight());
                    return true;
                }
                if (pSceneTouchEvent.getX() - startX < StagePosition.applyH(70) * -1) {
                    moveBallTo(placeHolders.get(posIndex).getLeft());
                    return true;
                }
                if (pSceneTouchEvent.getY() - startY > StagePosition.applyH(70)) {
                    moveBallTo(placeHolders.get(posIndex).getBottom());
                    return true;
                }
                if (pSceneTouchEvent.getY() - startY < StagePosition.applyH(70) * -1) {
                    moveBallTo(placeHolders.get(posIndex).getTop());
                    return true;
                }
            } catch (Exception e) {

            }
        }

        if (pSceneTouchEvent.isActionUp()) {
            isStartSlide = false;
        }

        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }

    /**
     * A neighbour index equal to posIndex means a wall: nothing animates, but the drag still ends
     * because isStartSlide has already been cleared.
     */
    private void moveBallTo(int index) {
        isStartSlide = false;
        if (index != posIndex) {
            posIndex = index;
            // posIndex is updated before the animation, so the finish listener's exit check sees
            // the destination stop. Each move takes 0.5 s.
            mainBall.registerEntityModifier(new MoveModifier(0.5f, mainBall.getX(), placeHolders.get(posIndex).x, mainBall.getY(), placeHolders.get(posIndex).y,
                    new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                            // isAction is true only while the move runs, which blocks both drags
                            // and presses until it ends.
                            isAction = true;
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                            isAction = false;
                            if(posIndex==17){
                                lab.hide();
                                mainBall.hide();
                                openDoors();
                                playSuccessSound();
                            }
                        }
                    }));
        }
    }

    @Override
    public void passLevel() {
        super.passLevel();
        lab.hide();
        mainBall.hide();
    }

    /**
     * A maze stop. Its position comes from MyPointF's x and y, and the four ints are indices into
     * placeHolders.
     */
    private class BallPoint extends MyPointF {
        private BallPoint(float x, float y, int left, int top, int right, int bottom) {
            super(x, y);
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return right;
        }

        public int getBottom() {
            return bottom;
        }

        private int left, top, right, bottom;
    }

}
