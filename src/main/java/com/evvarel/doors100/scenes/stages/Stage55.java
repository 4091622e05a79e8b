/*
 * Runs a room where seven numbered balls start stacked at one spot and must be dragged onto seven
 * hidden holders, each labelled with a number. Nine lines link fixed pairs of balls and are
 * redrawn between their centres every frame, so the links move with the balls. Releasing a ball
 * over a holder snaps it there and rechecks the board; once every holder has a ball with its
 * number on it, the doors open and the lines are hidden.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageLine;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage55 extends TopRoom {

    public Stage55(GameScene gameScene) {
        super(gameScene);
    }

    // balls
    private StageSprite currentBall;
    private float shiftX;
    private float shiftY;
    /**
     * Order matters: each BallLine refers to its two balls by index.
     */
    private ArrayList<StageSprite> balls;
    /**
     * Holders are only attached, not touch-registered, so touches reach the balls alone; holders
     * are used just for collision tests.
     */
    private ArrayList<UnseenButton> placeHolders;
    private ArrayList<BallLine> lines;

    @Override
    protected void initRoom() {
        initSides();
        currentBall = null;
        shiftX = 0;
        shiftY = 0;

        // Holder data is the number a ball needs in order to count there; numbers repeat, so two
        // equal balls can fill either of two holders with that number.
        placeHolders = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(29, 144, 68, 68, getDepth(), "4"));
            add(new UnseenButton(29, 242, 68, 68, getDepth(), "1"));
            add(new UnseenButton(29, 339, 68, 68, getDepth(), "3"));

            add(new UnseenButton(204, 67, 68, 68, getDepth(), "3"));

            add(new UnseenButton(386, 144, 68, 68, getDepth(), "1"));
            add(new UnseenButton(386, 242, 68, 68, getDepth(), "4"));
            add(new UnseenButton(386, 339, 68, 68, getDepth(), "2"));
        }};

        // All balls start at the same point; the first uses the loaded region and each of the
        // others gets its own deep copy of it.
        final TextureRegion ballTexture = getSkin("stage55/ball.png", 128, 128);
        balls = new ArrayList<StageSprite>() {{
            add(new StageSprite(206, 266, 68, 68, ballTexture, getDepth()).setObjData("1"));
            add(new StageSprite(206, 266, 68, 68, ballTexture.deepCopy(), getDepth()).setObjData("4"));
            add(new StageSprite(206, 266, 68, 68, ballTexture.deepCopy(), getDepth()).setObjData("3"));
            add(new StageSprite(206, 266, 68, 68, ballTexture.deepCopy(), getDepth()).setObjData("2"));
            add(new StageSprite(206, 266, 68, 68, ballTexture.deepCopy(), getDepth()).setObjData("3"));
            add(new StageSprite(206, 266, 68, 68, ballTexture.deepCopy(), getDepth()).setObjData("4"));
            add(new StageSprite(206, 266, 68, 68, ballTexture.deepCopy(), getDepth()).setObjData("1"));
        }};

        // Links by ball index: 0-1, 1-2, 1-4, 1-5, 2-3, 2-5, 3-4, 4-5 and 5-6.
        lines = new ArrayList<BallLine>() {{
            add(new BallLine(getDepth(), balls.get(0), balls.get(1)));
            add(new BallLine(getDepth(), balls.get(1), balls.get(2)));

            add(new BallLine(getDepth(), balls.get(1), balls.get(4)));
            add(new BallLine(getDepth(), balls.get(1), balls.get(5)));

            add(new BallLine(getDepth(), balls.get(2), balls.get(3)));
            add(new BallLine(getDepth(), balls.get(2), balls.get(5)));

            add(new BallLine(getDepth(), balls.get(3), balls.get(4)));
            add(new BallLine(getDepth(), balls.get(4), balls.get(5)));
            add(new BallLine(getDepth(), balls.get(5), balls.get(6)));
        }};

        for (UnseenButton btn : placeHolders) {
            attachChild(btn);
        }
        for (BallLine l : lines) {
            attachChild(l);
        }
        for (StageSprite ball : balls) {
            ball.setZIndex(getDepth());
            attachAndRegisterTouch(ball);
        }
        mainScene.sortChildren();

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        for (BallLine l : lines) l.updateLaser();

        super.onEnterFrame();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea iTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Only the first pointer can pick up a ball.
        if (touchEvent.isActionDown() && touchEvent.getPointerID() == 0) {
            for (StageSprite b : balls) {
                if (b.equals(iTouchArea)) {
                    currentBall = b;
                    shiftX = touchEvent.getX() - b.getX();
                    shiftY = touchEvent.getY() - b.getY();

                    playClickSound();
                    return true;
                }
            }
        }

        return super.onAreaTouched(touchEvent, iTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        if (touchEvent.isActionMove() && !isLevelComplete) {
            if (currentBall != null){
                // Subtracting the stored offset keeps the grabbed point of the ball under the
                // finger.
                currentBall.setPosition(touchEvent.getX() - shiftX, touchEvent.getY() - shiftY);
            }
        }
        if (touchEvent.isActionUp()) {
            if (currentBall != null && !isLevelComplete) {
                // Each holder that overlaps the ball snaps it to that holder's corner and rechecks
                // the win; holders later in the list are tested against the ball's new position.
                for (UnseenButton ub : placeHolders) {
                    if (ub.collidesWith(currentBall)) {
                        currentBall.setPosition(ub.getX(), ub.getY());
                        checkTheWon();
                    }
                }
            }
            // Cleared on every release, so a later move drags nothing until a ball is touched
            // again.
            currentBall = null;
        }

        return super.onSceneTouchEvent(scene, touchEvent);
    }

    /**
     * A ball only has to overlap a holder to count, not sit exactly on it, so a ball dropped
     * across a holder's edge without snapping can still count.
     */
    private void checkTheWon() {
        int success = 0;

        // Each holder counts once if a ball with its value overlaps it. A count of 7 means each
        // holder has a matching ball on it.
        for (UnseenButton ub : placeHolders) {
            for (StageSprite b : balls) {
                if (ub.collidesWith(b)) {
                    if (ub.getData().equals(b.getObjData())) {
                        success++;
                        break;
                    }
                }
            }
        }
        if (success == 7) {
            openDoors();
            playSuccessSound();
            // Hiding the lines on a win leaves only the balls showing.
            for (BallLine bl : lines) bl.setVisible(false);
        }

    }

    @Override
    public void passLevel() {
        // Besides the base behaviour, a skipped level also hides the lines and every ball.
        super.passLevel();

        for (BallLine bl : lines) bl.setVisible(false);
        for (StageSprite ball : balls) {
            ball.hide();
        }
    }

    /**
     * Line drawn between the centres of two balls and recomputed on each updateLaser call.
     */
    private class BallLine extends StageLine {

        private StageSprite ball1;
        private StageSprite ball2;


        private BallLine(int depth, StageSprite ball1, StageSprite ball2) {
            // Starts with zero length; updateLaser below sets the real ends at once.
            super(0, 0, 0, 0, depth);
            this.ball1 = ball1;
            this.ball2 = ball2;

            setLineWidth(StagePosition.applyH(4));
            setColor(1, 0.3f, 0.1f);

            updateLaser();
        }

        public void updateLaser() {
            // A ball at (206, 266) sized 68x68 has its centre at (240, 300), so two balls still
            // stacked at the start produce a zero-length line.
            setPosition(ball1.getX() + ball1.getWidth() / 2, ball1.getY() + ball1.getHeight()/2,
                    ball2.getX() + ball2.getWidth() / 2, ball2.getY() + ball2.getHeight()/2);
        }
    }
}
