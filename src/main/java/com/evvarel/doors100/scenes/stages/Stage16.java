/*
 * Runs a cannon puzzle. A ball is loaded into the gun, fired by pressing and then releasing on the
 * gun, and its flight knocks away the rock that covers the key, which then opens the doors.
 * onAreaTouched handles presses: taking the ball, loading it, arming the gun and using the key.
 * onSceneTouchEvent handles the release over the gun and launches a two-leg move animation.
 * isGunReady, isLoaded and isFired carry state between the two handlers: a press on a ready gun
 * sets isLoaded, the following release turns it into isFired, and the end of the animation clears
 * both and hides the rock.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage16 extends TopRoom {

    private StageSprite rock, key, ball;
    private UnseenButton gun, target, takeBall;

    /**
     * Set when the gun is pressed, so the release can measure how long it was held.
     */
    private long startTime;
    private boolean isFired, isGunReady, isLoaded;

    /**
     * Values in screen-scaled units through StagePosition; they are set to the same values again
     * before each shot.
     */
    private float xSpeed, ySpeed, gravitySpeed;

    public Stage16(GameScene gameScene) {
        super(gameScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        isFired = false;
        isGunReady = false;
        startTime = 0;

        xSpeed = StagePosition.applyH(3.25f);
        ySpeed = StagePosition.applyH(-10f);
        gravitySpeed = StagePosition.applyV(0.25f);

        key = new StageSprite(402, 374, 49, 92, getSkin("stage16/key.png", 64, 128), getDepth());
        rock = new StageSprite(342, 358, 138, 108, getSkin("stage16/rock.jpg", 256, 128), getDepth());
        ball = new StageSprite(0, 0, 25, 25, getSkin("stage16/ball.png", 32, 32), getDepth());
        ball.setVisible(false);

        // Invisible zones. target is attached without touch registration, so it never reaches
        // onAreaTouched.
        gun = new UnseenButton(0, 321, 122, 158, getDepth());
        target = new UnseenButton(386, 389, 84, 76, getDepth());
        takeBall = new UnseenButton(198, 449, 178, 148, getDepth());

        attachAndRegisterTouch(gun);
        attachChild(target);
        attachAndRegisterTouch(ball);
        attachAndRegisterTouch(key);
        attachAndRegisterTouch(takeBall);
        // Attached after the key, so the rock is drawn over it. The key is touch-registered, but
        // it can only be collected once the rock is hidden.
        attachChild(rock);


        super.initRoom();
    }

    @Override
    public void onEnterFrame() {

        if (isFired) {

        }


        super.onEnterFrame();
    }

    @Override
    public boolean onAreaTouched(TouchEvent sceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Every press is ignored while the ball is in flight.
        if (sceneTouchEvent.isActionDown() && !isFired && !isLevelComplete) {
            try {
                if (key.equals(pTouchArea)) {
                    if (rock.isHide() && !isInventoryItem(key)) {
                        addItem(key);
                        return true;
                    }
                }

                if (takeBall.equals(pTouchArea) && !isInventoryItem(ball) && !isGunReady) {
                    ball.setVisible(true);
                    // The ball is shown at 60x60 in the inventory and shrunk back to 25x25 when
                    // loaded.
                    ball.setSize(StagePosition.applyH(60), StagePosition.applyV(60));
                    addItem(ball);
                    return true;
                }

                if (gun.equals(pTouchArea) && isSelectedItem(ball) && !isGunReady) {
                    isGunReady = true;
                    hideSelectedItem();
                    ball.setSize(StagePosition.applyH(25), StagePosition.applyV(25));
                    // Puts the ball at the muzzle, 104,326, which lies inside the gun zone (x
                    // 0–122, y 321–479). isGunReady is set first, so later presses on the gun arm
                    // it instead of loading it.
                    ball.setPosition(StagePosition.applyH(104), StagePosition.applyV(326));
                    playSuccessSound();
                    return true;
                }

                // Comes after the loading check, so the press that loads the ball does not also
                // arm the gun; only a later press does.
                if (gun.equals(pTouchArea) && isGunReady) {
                    startTime = System.currentTimeMillis();
                    isLoaded = true;
                    playClickSound();
                    return true;
                }

                // The key works on either door.
                if ((leftDoor.equals(pTouchArea) || rightDoor.equals(pTouchArea)) && isSelectedItem(key)) {
                    openDoors();
                    playSuccessSound();
                    return true;
                }

            } catch (Exception e) {

            }
        }
        return super.onAreaTouched(sceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionUp()) {
            try{
                if (gun.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                    // Fires only after an arming press on the gun and only while the rock is still
                    // standing, so once it falls the gun cannot be fired again.
                    if (isLoaded && !rock.isHide()) {
                        isFired = true;
                        isLoaded = false;

                        // Milliseconds between the arming press and this release.
                        final long firePower = (System.currentTimeMillis() - startTime);

                        ball.setVisible(true);

                        xSpeed = StagePosition.applyH(3.25f);
                        ySpeed = StagePosition.applyH(-10f);
                        gravitySpeed = StagePosition.applyV(0.25f);

                        // Two legs of 1 s each: from the muzzle up to 230,124, then down to
                        // 412,367, a point that falls on the rock sprite (x 342–480, y 358–466).
                        ball.registerEntityModifier(new SequenceEntityModifier(
                                new MoveModifier(1, ball.getX(), StagePosition.applyH(230),
                                                 ball.getY(), StagePosition.applyV(124)),
                                new MoveModifier(1, StagePosition.applyH(230), StagePosition.applyH(412),
                                                 StagePosition.applyV(124), StagePosition.applyV(367),
                                                 new IEntityModifier.IEntityModifierListener() {
                                                     @Override
                                                     public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                                                     }

                                                     @Override
                                                     public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                         ball.setVisible(false);
                                                         isFired = false;
                                                         isGunReady = false;
                                                         rock.hide();
                                                     }
                                                 })));

                        return true;
                    }
                }
            }catch (Exception e){

            }
            // Any release that did not fire cancels the arming, including a release outside the
            // gun. A release that fires returns before reaching this line.
            isLoaded = false;

        }
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }


}
