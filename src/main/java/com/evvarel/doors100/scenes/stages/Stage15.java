/*
 * Runs a room puzzle in which three pieces must be placed before the doors can be triggered: the
 * C4 block, a cable found behind the poster, and a detonator that can only be reached after the
 * device is shaken. initRoom builds the sprites and invisible drop zones and resets five flags.
 * onEnterFrame watches for the shake and animates the detonator into reach. onAreaTouched walks an
 * ordered chain of checks, each guarded by those flags. The flags are only ever set to true after
 * initRoom, so each step can happen once, and the detonator opens the doors only once all three
 * placement flags are set.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage15 extends TopRoom {

    /**
     * Snapshot of the cable sprite as it was built; the saved size and position are reapplied when
     * the cable is dropped on setCableButton, after it has been shrunk for the inventory.
     */
    private float cableX, cableY, cableW, cableH, cableRed, cableGreen, cableBlue;
    private StageSprite c4, cable, blowMe, detonator, detonator_item;
    private UnseenButton setC4Button, setCableButton, setDetonatorButton;

    /**
     * isDetonatorShaked keeps the shake animation from starting twice, and isDetonatorReady turns
     * true only when that animation's move ends, so the detonator cannot be picked up while it is
     * still travelling.
     */
    private boolean isC4Set, isCableSet, isDetonatorSet, isDetonatorShaked, isDetonatorReady;

    public Stage15(GameScene gameScene) {
        super(gameScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        // Reset inside initRoom so that every build of the room starts with nothing placed.
        isC4Set = false;
        isCableSet = false;
        isDetonatorSet = false;
        isDetonatorShaked = false;
        isDetonatorReady = false;

        blowMe = new StageSprite(0, 76, 480, 39, getSkin("stage15/poster.jpg", 512, 64), getDepth());
        c4 = new StageSprite(407, 269, 47, 47, getSkin("stage15/C4.png", 64, 64), getDepth());
        cable = new StageSprite(160, 428, 171, 117, getSkin("stage15/cable.png", 256, 128), getDepth());
        // The scene cable stays hidden until the poster is touched; it is then reused as the
        // inventory item and later as the placed cable.
        cable.setVisible(false);
        cableW = cable.getWidth();
        cableH = cable.getHeight();
        cableX = cable.getX();
        cableY = cable.getY();
        cableRed = cable.getRed();
        cableGreen = cable.getGreen();
        cableBlue = cable.getBlue();

        // This is the placed detonator, hidden until setDetonatorButton accepts detonator_item;
        // touching it is what fires the charge.
        detonator = new StageSprite(330, 495, 149, 103, getSkin("stage15/deonator_in.jpg", 256, 128), getDepth());
        detonator.setVisible(false);

        detonator_item = new StageSprite(454, 68, 73, 81, getSkin("stage15/detonator.png", 128, 128), getDepth());
        // Starts tilted at -120 degrees; the shake animation rotates it back to 0.
        detonator_item.setRotation(-120);

        // Invisible drop zones where the selected inventory item is placed.
        setC4Button = new UnseenButton(208, 396, 62, 60, getDepth());
        setCableButton = new UnseenButton(118, 461, 242, 67, getDepth());
        setDetonatorButton = new UnseenButton(5, 535, 467, 65, getDepth());

        attachAndRegisterTouch(blowMe);
        attachAndRegisterTouch(c4);
        attachAndRegisterTouch(cable);
        attachAndRegisterTouch(detonator_item);
        attachAndRegisterTouch(detonator);

        attachAndRegisterTouch(setC4Button);
        attachAndRegisterTouch(setCableButton);
        attachAndRegisterTouch(setDetonatorButton);

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        try {
            // IS_SHAKE is polled on every frame, so isDetonatorShaked is what stops the two
            // modifiers from being registered again on later frames.
            if (Constants.IS_SHAKE && !isDetonatorShaked) {
                detonator_item.registerEntityModifier(new RotationModifier(1.5f, detonator_item.getRotation(), 0));
                // Both modifiers run at the same time: the rotation ends after 1.5 s and the move
                // after 2.2 s. Only the move's listener marks the detonator ready, so pickup waits
                // the full 2.2 s. Targets are scaled to the screen through StagePosition.
                detonator_item.registerEntityModifier(new MoveModifier(2.2f, detonator_item.getX(),
                                                                             StagePosition.applyH(310), detonator_item.getY(),
                                                                             StagePosition.applyV(380),
                                                                             new IEntityModifier.IEntityModifierListener() {
                                                                                 @Override
                                                                                 public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                                                                                 }

                                                                                 @Override
                                                                                 public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                                                                     isDetonatorReady = true;
                                                                                 }
                                                                             }));
                isDetonatorShaked = true;
            }


        } catch (Exception e) {

        }
        super.onEnterFrame();
    }

    @Override
    public boolean onAreaTouched(TouchEvent sceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Only presses are handled, and none after the level is complete. Checks run from top to
        // bottom and each one returns true, so a single touch performs at most one step.
        if (sceneTouchEvent.isActionDown() && !isLevelComplete) {
            try {
                if (detonator_item.equals(pTouchArea) && isDetonatorReady && !isInventoryItem(detonator_item) && !isDetonatorSet) {
                    addItem(detonator_item);
                    return true;
                }

                if (setDetonatorButton.equals(pTouchArea) && isSelectedItem(detonator_item) && !isDetonatorSet) {
                    removeSelectedItem();
                    detonator.setVisible(true);
                    playSuccessSound();
                    isDetonatorSet = true;
                    return true;
                }

                // Final trigger. It needs all three placement flags; before that, a touch on the
                // detonator falls through to TopRoom.
                if (detonator.equals(pTouchArea) && isC4Set && isCableSet && isDetonatorSet) {
                    openDoors();

                    c4.hide();
                    cable.hide();
                    playSuccessSound();
                    return true;
                }

                // The C4 can be collected only while it is neither in the inventory nor already
                // placed.
                if (c4.equals(pTouchArea) && !isInventoryItem(c4) && !isC4Set) {
                    addItem(c4);
                    return true;
                }

                // Touching the poster hides it and reveals the cable. The cable is shrunk to 80x54
                // scaled units and given a neutral white tint before it goes into the inventory.
                if (blowMe.equals(pTouchArea) && !blowMe.isHide()) {
                    blowMe.hide();
                    cable.setVisible(true);
                    cable.setSize(StagePosition.applyH(80), StagePosition.applyV(54));
                    cable.setColor(1f, 1f, 1f);
                    addItem(cable);
                    return true;
                }

                if (setC4Button.equals(pTouchArea) && isSelectedItem(c4) && !isC4Set) {
                    hideSelectedItem();
                    c4.setVisible(true);
                    // 214,403 lies inside setC4Button's area (x 208–270, y 396–456), so the block
                    // appears where it was dropped.
                    c4.setPosition(StagePosition.applyH(214), StagePosition.applyV(403));
                    playSuccessSound();
                    isC4Set = true;
                    return true;
                }

                if (setCableButton.equals(pTouchArea) && isSelectedItem(cable) && !isCableSet) {
                    hideSelectedItem();
                    cable.setVisible(true);
                    // Restores the cable's original 171x117 size at 160,428 and tints it black to
                    // show it as laid.
                    cable.setSize(cableW, cableH);
                    cable.setPosition(cableX, cableY);
                    cable.setColor(0f, 0f, 0f);
                    playSuccessSound();
                    isCableSet = true;
                    return true;
                }
            } catch (Exception e) {

            }
        }
        // Touches that none of the rules consumed go to TopRoom.
        return super.onAreaTouched(sceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
