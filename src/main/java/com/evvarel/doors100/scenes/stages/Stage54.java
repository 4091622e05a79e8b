/*
 * Runs a room where three coloured balls, each tied by two red laser lines to fixed points, sit
 * over three hidden holders, and three symbol pieces must be collected and dropped onto the
 * holders whose data matches them. A ball can only be dragged inward from its start and slides
 * back on release, so a piece can be placed on a holder only while that holder's ball is held away
 * from it. Each piece's user data tracks its state: "1" not yet placed, "2" placed on a holder
 * that does not match, "3" placed on the matching holder. Every frame re-aims the lasers at the
 * balls' centres, and the doors open once all three pieces are in state "3".
 */
package com.evvarel.doors100.scenes.stages;

import android.util.Log;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.MyPointF;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage54 extends TopRoom {

    public Stage54(GameScene gameScene) {
        super(gameScene);
    }

    // balls
    private MagicBall currentBall;
    /**
     * Offset from the dragged ball's corner to the touch point at pick-up, so the same point of
     * the ball stays under the finger while dragging.
     */
    private float shiftX;
    private float shiftY;
    /**
     * Order matters: ball i rests on holder i, and onSceneTouchEvent gives each index its own drag
     * limit.
     */
    private ArrayList<MagicBall> balls;
    private ArrayList<LaserLine> lines;

    /**
     * Collectable pieces; objData (A, B, C) is compared with holder data, while userData holds the
     * placement state.
     */
    private ArrayList<StageSprite> balls_items;
    /**
     * Each holder has the same position and size as the ball with the same index, so at rest the
     * ball covers it.
     */
    private ArrayList<UnseenButton> placeHolders;

    @Override
    protected void initRoom() {
        initSides();
        currentBall = null;
        shiftX = 0;
        shiftY = 0;

        balls_items = new ArrayList<StageSprite>() {{
            add(new StageSprite(334, 462, 80, 80, getSkin("stage54/circle_x.png", 128, 128), getDepth()).setObjData("A"));
            add(new StageSprite(210, 462, 80, 80, getSkin("stage54/circle_minus.png", 128, 128), getDepth()).setObjData("B"));
            add(new StageSprite(78, 462, 80, 80, getSkin("stage54/circle_l.png", 128, 128), getDepth()).setObjData("C"));
        }};
        balls = new ArrayList<MagicBall>() {{
            add(new MagicBall(26, 211, 81, 81, getSkin("stage54/ball_red.png", 128, 128), getDepth()));
            add(new MagicBall(199, 52, 81, 81, getSkin("stage54/ball_green.png", 128, 128), getDepth()));
            add(new MagicBall(377, 211, 81, 80, getSkin("stage54/ball_blue.png", 128, 128), getDepth()));
        }};
        lines = new ArrayList<LaserLine>() {{
            // Two lines per ball; the first end stays fixed, and the second end given here is
            // replaced by the ball's centre on the first updateLaser call.
            add(new LaserLine(64, 404, 26, 211, balls.get(0), getDepth()));
            add(new LaserLine(64, 90, 26, 211, balls.get(0), getDepth()));

            add(new LaserLine(64, 90, 26, 211, balls.get(1), getDepth()));
            add(new LaserLine(418, 90, 26, 211, balls.get(1), getDepth()));

            add(new LaserLine(418, 90, 26, 211, balls.get(2), getDepth()));
            add(new LaserLine(418, 404, 26, 211, balls.get(2), getDepth()));
        }};

        placeHolders = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(26, 211, 81, 81, getDepth(), "A"));
            add(new UnseenButton(199, 52, 81, 81, getDepth(), "B"));
            add(new UnseenButton(377, 211, 81, 81, getDepth(), "C"));
        }};

        for (StageSprite ball : balls_items) {
            ball.setUserData("1");
            attachAndRegisterTouch(ball);
        }
        for (LaserLine l : lines) {
            l.setColor(1, 0, 0);
            l.setLineWidth(StagePosition.applyH(4));
            attachAndRegisterTouch(l);
        }
        for (StageSprite ball : balls) {
            ball.setZIndex(getDepth());
            attachAndRegisterTouch(ball);
        }
        for (UnseenButton btn : placeHolders) {
            attachAndRegisterTouch(btn);
        }
        mainScene.sortChildren();

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        // Keeps the lasers attached to the balls both while they are dragged and during their 0.25
        // s return.
        for (LaserLine l : lines) l.updateLaser();

        super.onEnterFrame();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea iTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Touches are tried in order: pieces, then holders, then balls; the first match consumes
        // the event.
        if (touchEvent.isActionDown() && !isLevelComplete) {
            // pick up an item into the inventory
            for (StageSprite ball : balls_items) {
                if (ball.equals(iTouchArea) && !isInventoryItem(ball)){
                    // A piece in state "3" matches neither branch, so a correctly placed piece can
                    // no longer be picked up.
                    if (ball.getUserData().equals("1")) {
                        addItem(ball);
                        return true;
                    }else if (ball.getUserData().equals("2")) {
                        // A wrongly placed piece can be taken back only while no ball overlaps it,
                        // which means while the ball on that holder is pulled away.
                        boolean anyCollides = false;
                        for (MagicBall b : balls) {
                            if (b.collidesWith(ball)) anyCollides = true;
                        }
                        if (!anyCollides) {
                            addItem(ball);
                            return true;
                        }
                    }
                }
            }


            // put the selected item onto the place holder
            for (int i=0; i<placeHolders.size(); i++) {
                // Placement needs a tapped holder, a selected inventory item, and ball i's
                // top-left corner outside holder i; since balls return home on release, ball i has
                // to be held away at the same time.
                if (placeHolders.get(i).equals(iTouchArea) && getSelectedItem() != null && !placeHolders.get(i).contains(balls.get(i).getX(), balls.get(i).getY())) {
                    final StageSprite selectedItem = getSelectedItem();
                    hideSelectedItem();
                    selectedItem.setVisible(true);
                    selectedItem.setZIndex(getDepth());
                    if (currentBall != null) currentBall.setZIndex(getDepth());

                    Log.i(TAG, "DATA = " + "DATA is " + selectedItem.getObjData() + " == " + placeHolders.get(i).getData());

                    // A piece whose objData matches the holder becomes "3" and is locked in place;
                    // any other piece becomes "2" and can be picked up again.
                    if (selectedItem.getObjData().equals(placeHolders.get(i).getData())) {
                        selectedItem.setUserData("3");
                        playSuccessSound();
                    }else {
                        selectedItem.setUserData("2");
                        playClickSound();
                    }

                    // The win check reads only userData, so it does not depend on the piece being
                    // moved below.
                    checkTheWon();

                    selectedItem.setPosition(placeHolders.get(i).getX(), placeHolders.get(i).getY());

                    mainScene.sortChildren();

                    return true;
                }
            }

            // start dragging a ball
            for (MagicBall ball : balls) {
                if (ball.equals(iTouchArea)) {
                    currentBall = ball;
                    shiftX = touchEvent.getX() - ball.getX();
                    shiftY = touchEvent.getY() - ball.getY();

                    playClickSound();
                    return true;
                }
            }
        }

        return super.onAreaTouched(touchEvent, iTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    /**
     * Opens the doors only when all three pieces are in state "3"; a piece still unplaced keeps
     * "1" and blocks the win.
     */
    private void checkTheWon() {
        boolean isWon = true;
        for (StageSprite ball : balls_items) {
            Log.i(TAG, "DATA = " + ball.getUserData());
            if (!ball.getUserData().equals("3")) isWon = false;
        }

        if (isWon) {
            openDoors();
            playSuccessSound();
        }
    }

    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        if (touchEvent.isActionMove() && currentBall != null) {
            // The ball's index picks which single-axis limit applies below.
            int i = balls.indexOf(currentBall);
            boolean isCanMove = false;

            // Each ball may only move to the inner side of its start: ball 0 starts at x 26, so a
            // drag that would put it at x 20 is ignored while one to x 40 moves it; a blocked step
            // skips the y change too.
            if (i == 0 && touchEvent.getX() - shiftX > StagePosition.applyH(26)) isCanMove = true;
            if (i == 1 && touchEvent.getY() - shiftY > StagePosition.applyV(52)) isCanMove = true;
            if (i == 2 && touchEvent.getX() - shiftX < StagePosition.applyH(377)) isCanMove = true;

            if (isCanMove) {
                currentBall.setPosition(touchEvent.getX() - shiftX, touchEvent.getY() - shiftY);
            }
        }
        if (touchEvent.isActionUp()) {
            // On release the held ball slides back to its start, and dragging ends.
            if (currentBall != null) currentBall.backToStartPosition();
            currentBall = null;
        }


        return super.onSceneTouchEvent(scene, touchEvent);
    }

    /**
     * Line whose first end stays fixed while its second end follows the centre of one ball.
     */
    private class LaserLine extends Line {

        private StageSprite targetBall;

        private LaserLine(float pX1, float pY1, float pX2, float pY2, StageSprite targetBall, int depth) {
            // Coordinates are given in the base layout and scaled with StagePosition.applyH and
            // applyV.
            super(StagePosition.applyH(pX1), StagePosition.applyV(pY1), StagePosition.applyH(pX2), StagePosition.applyV(pY2));
            setZIndex(depth);
            this.targetBall = targetBall;
        }

        public void updateLaser() {
            // Both ends are re-set on each call, reusing the current first end; a ball at (100,
            // 200) sized 81x81 puts the second end at (140.5, 240.5).
            setPosition(getX1(), getY1(), targetBall.getX() + targetBall.getWidth()/2, targetBall.getY() + targetBall.getHeight()/2);
        }
    }

    /**
     * Sprite that remembers its constructor position so it can return there after a drag.
     */
    private class MagicBall extends StageSprite {

        private MyPointF startPosition;

        private MagicBall(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, int zIndex) {
            super(pX, pY, pWidth, pHeight, pTextureRegion, zIndex);
            startPosition = new MyPointF(pX, pY);
        }

        public void backToStartPosition() {
            // Animates from wherever the ball is now back to its start over 0.25 s; both listener
            // callbacks do nothing.
            registerEntityModifier(new MoveModifier(0.25f, getX(), startPosition.x, getY(), startPosition.y, new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {}
                @Override
                public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {}
            }));
        }
    }
}
