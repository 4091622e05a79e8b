/*
 * Runs a room where the player fills a pan with water, sets it down, turns a handle and uses
 * matches, after which steam rises and a code image appears. onAreaTouched takes each down touch
 * through these steps in order: pick up the pan, swap it for the filled pan at the water spot,
 * place the filled pan, turn the handle, then light with the matches. Lighting only succeeds once
 * the filled pan is on the scene and the handle is at zero rotation. Entering the code in the
 * CodeTab calls onCodeVerified, which hides the code image and opens the doors.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage92 extends TopRoom implements ICodeTabListener {

    /**
     * pan and pan_water are the empty and filled states of one pan, and filling swaps the first
     * out of the inventory for the second.
     */
    private StageSprite handle, pan_water, pan, matches, code_view;
    private StageSprite steam;
    private UnseenButton takeWater, panPlace, showTab;
    private CodeTab tab;
    /**
     * While this is true, onAreaTouched skips every room check and hands each touch to the parent.
     */
    private boolean isAnimation;

    public Stage92(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        isAnimation = false;
        // The code image starts hidden and fully transparent, and only the delayed modifier set up
        // when lighting succeeds reveals it.
        code_view = new StageSprite(190, 219, 98, 138, getSkin("stage92/code.png", 128, 256), getDepth());
        code_view.setVisible(false);
        code_view.setAlpha(0);

        steam = new StageSprite(68, 145, 342, 334, getSkin("stage92/steam.png", 512, 512), getDepth());
        steam.setVisible(false);
        steam.setAlpha(0);

        // The empty pan starts low on the scene, ready to be picked up.
        pan = new StageSprite(0, 512, 100, 88, getSkin("stage92/pan.png", 128, 128), getDepth());
        // The filled pan is created hidden at the origin, and it is only moved and shown when it
        // is placed at panPlace.
        pan_water = new StageSprite(0, 0, 100, 88, getSkin("stage92/pan_water.png", 128, 128), getDepth());
        pan_water.setVisible(false);

        handle = new StageSprite(214, 521, 50, 50, getSkin("stage92/grip.png", 64, 64), getDepth());
        // The handle starts at 90 degrees, and the lighting step requires a rotation of exactly 0.
        handle.setRotation(90f);

        matches = new StageSprite(410, 552, 70, 48, getSkin("stage92/matches.png", 128, 64), getDepth());

        takeWater = new UnseenButton(395, 204, 83, 143, getDepth());
        panPlace = new UnseenButton(132, 441, 213, 151, getDepth());

        // This room is passed as the listener, so a verified code reaches onCodeVerified below.
        tab = new CodeTab(mainScene, this, this, "4719");
        showTab = new UnseenButton(4, 185, 96, 105, getDepth());
        attachAndRegisterTouch(showTab);

        attachChild(code_view);
        attachChild(steam);
        attachAndRegisterTouch(pan);
        attachAndRegisterTouch(pan_water);
        attachAndRegisterTouch(handle);
        attachAndRegisterTouch(matches);
        attachAndRegisterTouch(takeWater);

        attachAndRegisterTouch(panPlace);
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown() && !isAnimation) {
            try {
                // Tab buttons are processed on every down touch before the room's own checks, and
                // the checks below still run afterwards.
                tab.processButtonsClick(pTouchArea);
                if (showTab.equals(pTouchArea)) {
                    if (!tab.isVisible()) {
                        tab.show();
                    } else if (tab.isVisible()) {
                        tab.hide();
                    }
                    return true;
                }

                if (pan.equals(pTouchArea) && !isInventoryItem(pan)) {
                    addItem(pan);
                    return true;
                }

                // Filling needs the empty pan selected, which is then replaced in the inventory by
                // the filled pan.
                if (takeWater.equals(pTouchArea) && isSelectedItem(pan)) {
                    removeSelectedItem();
                    addItem(pan_water);
                    return true;
                }

                if (panPlace.equals(pTouchArea) && isSelectedItem(pan_water)) {
                    hideSelectedItem();
                    pan_water.setVisible(true);
                    // The filled pan is put at a fixed design point, which StagePosition converts
                    // to scene coordinates.
                    pan_water.setPosition(StagePosition.applyH(143), StagePosition.applyV(406));
                    return true;
                }

                if (matches.equals(pTouchArea) && !isInventoryItem(matches)) {
                    addItem(matches);
                    return true;
                }

                // The handle is tested first, so its else-if means a touch is only treated as
                // lighting when it is not a handle touch that still needs turning.
                if (handle.equals(pTouchArea) && handle.getRotation()!=0) {
                    // The turn animates over half a second from the current angle to 0.
                    handle.registerEntityModifier(new RotationModifier(0.5f, handle.getRotation(), 0f));
                    playClickSound();
                    return true;
                } else if (panPlace.equals(pTouchArea) && isSelectedItem(matches)) {
                    // Success needs the handle at 0 and the filled pan shown on the scene rather
                    // than held in the inventory. Otherwise the matches are deselected and the
                    // wrong sound plays, and the touch is consumed either way.
                    if (handle.getRotation() == 0 && pan_water.isVisible() && !isInventoryItem(pan_water)) {
                        removeSelectedItem();
                        // The steam becomes visible as its one-second fade-in starts, then rises
                        // for one second to a negative Y.
                        steam.registerEntityModifier(new SequenceEntityModifier(
                                new AlphaModifier(1f, 0f, 1f, new IEntityModifier.IEntityModifierListener() {
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                        iEntity.setVisible(true);
                                    }

                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                                    }
                                }),
                                new MoveYModifier(1f, steam.getY(), StagePosition.applyV(-334))));
                        // The code image is shown 1.3 s after lighting, which is after the 1 s
                        // fade and 0.3 s into the rise. It runs on its own entity, independently
                        // of the steam sequence.
                        code_view.registerEntityModifier(new DelayModifier(1.3f, new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                code_view.show();
                            }
                        }));
                        playSuccessSound();
                    } else {
                        dropSelection();
                        playWrongSound();
                    }
                    return true;
                }
            } catch (Exception e) {
            }
        }
        // Touches not consumed above, and every touch during isAnimation, fall through to the
        // parent room.
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public void onCodeVerified() {
        // The code image is hidden before the doors open.
        code_view.hide();
        openDoors();
    }
}
