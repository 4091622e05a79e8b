/*
 * Runs a drag puzzle with nine colored balls that must be chained in color order and dropped on a
 * target area. A down touch on a ball starts the chain. Each move event adds at most one touching
 * ball whose color follows the last one, and it moves every chained ball to the finger. Joining a
 * ball of the wrong color resets every ball. Releasing with all nine chained over ballsPlace
 * stacks them at one spot and opens the doors, while any other release sends them back to their
 * start positions.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageCircle;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;
import com.evvarel.doors100.vo.MyPointF;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage93 extends TopRoom {


    /**
     * movedBalls is the current chain in join order, and its first entry is the ball that was
     * first touched; balls holds all nine.
     */
    private ArrayList<ImprovedCircle> movedBalls, balls;
    private ImprovedCircle lastBall;
    /**
     * Offset from the finger to the first ball's position, applied to the whole chain so it does
     * not jump on the first move.
     */
    private float shiftX, shiftY;
    private UnseenButton ballsPlace;

    public Stage93(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        Constants.isPreludeDismiss = true;
        lastBall = null;
        shiftX = 0;
        shiftY = 0;

        final TextureRegion red = getSkin("stage93/red.png", 128, 128);
        final TextureRegion green = getSkin("stage93/green.png", 128, 128);
        final TextureRegion blue = getSkin("stage93/blue.png", 128, 128);

        movedBalls = new ArrayList<>();
        // Each ball's nextData names the color allowed to join after it, giving the cycle R to G
        // to B to R, with three balls of each color.
        balls = new ArrayList<ImprovedCircle>() {
            {
                add(new ImprovedCircle(386, 236, 80, 80, red, getDepth(), "R", "G"));
                add(new ImprovedCircle(400, 0, 80, 80, green, getDepth(), "G", "B"));
                add(new ImprovedCircle(92, 5, 80, 80, blue, getDepth(), "B", "R"));
                add(new ImprovedCircle(23, 134, 80, 80, red.deepCopy(), getDepth(), "R", "G"));
                add(new ImprovedCircle(12, 461, 80, 80, green.deepCopy(), getDepth(), "G", "B"));
                add(new ImprovedCircle(215, 134, 80, 80, blue.deepCopy(), getDepth(), "B", "R"));
                add(new ImprovedCircle(180, 286, 80, 80, red.deepCopy(), getDepth(), "R", "G"));
                add(new ImprovedCircle(375, 461, 80, 80, green.deepCopy(), getDepth(), "G", "B"));
                add(new ImprovedCircle(189, 432, 80, 80, blue.deepCopy(), getDepth(), "B", "R"));
            }
        };

        // This is the drop target the first chained ball must overlap on release.
        ballsPlace = new UnseenButton(0, 207, 109, 115, getDepth());

        for (StageCircle ball : balls) {
            attachAndRegisterTouch(ball);
        }

        attachAndRegisterTouch(ballsPlace);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // A new chain starts only when none is active and the level is not yet complete.
        if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
            if (lastBall == null) {
                for (ImprovedCircle ball : balls) {
                    if (ball.equals(pTouchArea)) {
                        lastBall = ball;
                        shiftX = pSceneTouchEvent.getX() - ball.getX();
                        shiftY = pSceneTouchEvent.getY() - ball.getY();
                        movedBalls.add(lastBall);
                        return true;
                    }
                }
            }
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    private void backToPos() {
        // Replacing the list empties the chain, then each ball glides back to its stored start
        // point over 0.25 s.
        movedBalls = new ArrayList<>();
        for (ImprovedCircle ball : balls) {
            ball.registerEntityModifier(new MoveModifier(0.25f, ball.getX(), ball.getStartPos().x, ball.getY(), ball.getStartPos().y));
        }
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        try {
            if (pSceneTouchEvent.isActionMove() && !isLevelComplete) {
                if (lastBall != null) {
                    for (ImprovedCircle ball : balls) {
                        // Only balls not yet chained that touch the last joined ball are checked,
                        // and the break lets at most one ball join per move event.
                        if (!movedBalls.contains(ball) && ball.collidesWith(lastBall)) {
                            // For example, if the chain ends on a green ball (next B) and touches
                            // a red ball, R does not equal B, so the chain is cleared and every
                            // ball returns.
                            if (!lastBall.getNextData().equals(ball.getMyData())) {
                                lastBall = null;
                                backToPos();
                                return true;
                            }
                            lastBall = ball;
                            movedBalls.add(lastBall);
                            break;
                        }
                    }
                }
                // Every chained ball gets the same position, so the chain moves as one stack under
                // the finger.
                for (final StageCircle ball : movedBalls) {
                    ball.setPosition(pSceneTouchEvent.getX() - shiftX, pSceneTouchEvent.getY() - shiftY);
                }
            }

            if (pSceneTouchEvent.isActionUp()) {
                if (movedBalls.size() > 0) {
                    // Success needs all nine balls chained, with the first one released over
                    // ballsPlace.
                    if (movedBalls.size() == balls.size()) {
                        if (ballsPlace.collidesWith(movedBalls.get(0))) {
                            for (StageCircle bl : balls) {
                                // All balls are snapped to one fixed design point, converted by
                                // StagePosition.
                                bl.setPosition(StagePosition.applyH(12), StagePosition.applyV(229));
                            }
                            openDoors();
                            playSuccessSound();
                        } else {
                            backToPos();
                        }
                    } else {
                        backToPos();
                    }
                }
                // This is cleared on every release, so the next down touch can start a fresh
                // chain.
                lastBall = null;
            }
        } catch (Exception ex) {
        }
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }

    private class ImprovedCircle extends StageCircle {
        private String myData;
        private String nextData;
        private MyPointF startPos;

        private ImprovedCircle(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, int zIndex, String myData, String nextData) {
            super(pX, pY, pWidth, pHeight, pTextureRegion, zIndex);
            this.myData = myData;
            this.nextData = nextData;
            // Keeps the constructor coordinates so backToPos can return the ball there.
            startPos = new MyPointF(pX, pY);
        }

        public ImprovedCircle setMyData(String myData) {
            this.myData = myData;
            return this;
        }

        public ImprovedCircle setNextData(String nextData) {
            this.nextData = nextData;
            return this;
        }

        public String getNextData() {
            return nextData;
        }

        public MyPointF getStartPos() {
            return startPos;
        }

        public String getMyData() {
            return myData;
        }
    }

    @Override
    public void passLevel() {
        super.passLevel();
        for (StageCircle ball : balls) ball.hide();
        // movedBalls holds the same ball objects as balls, so these are hidden a second time.
        for (StageCircle ball : movedBalls) ball.hide();
    }


}
