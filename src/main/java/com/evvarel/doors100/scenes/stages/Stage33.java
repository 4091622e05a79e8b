/*
 * Builds a room around a hidden key, a flap and a code pad. The key appears once Constants.ACC_Y
 * drops below -7, slides to y 0 and can be picked into the inventory. Using the key on the flap
 * removes the flap and uncovers a spot that toggles the pad, and entering 353 there opens the
 * doors through onCodeVerified. onEnterFrame watches the reading each frame, while onAreaTouched
 * handles the key, the flap and the pad.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage33 extends TopRoom implements ICodeTabListener {

    private StageSprite flap;
    private StageSprite key;
    /**
     * Set once the key has been revealed, so the slide starts only once even if the reading stays
     * below the threshold.
     */
    private boolean isKeyAppeared;
    private UnseenButton showTab;
    private CodeTab tab;

    public Stage33(GameScene mScene) {
        super(mScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        Constants.isPreludeDismiss = true;
        isKeyAppeared = false;
        key = new StageSprite(414, 211, 31, 61, getSkin("stage33/key.png", 32, 64), getDepth());
        key.setVisible(false);
        flap = new StageSprite(18, 181, 86, 97, getSkin("stage33/flap.png", 128, 128), getDepth());
        tab = new CodeTab(mainScene, this, this, "353");
        // Invisible hit area with exactly the flap's bounds. It toggles the pad only after the
        // flap is gone.
        showTab = new UnseenButton(18, 181, 86, 97, getDepth());
        attachAndRegisterTouch(key);
        attachAndRegisterTouch(flap);
        attachAndRegisterTouch(showTab);
        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        try {
            if (Constants.ACC_Y < -7f && !isKeyAppeared) {
                key.setVisible(true);
                // Moves the key from its current y to 0 over two seconds.
                key.registerEntityModifier(new MoveYModifier(2f, key.getY(), 0f));
                isKeyAppeared = true;
            }
        } catch (Exception e) {
        }
        super.onEnterFrame();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            try {
                // Every down touch is offered to the pad's own buttons first, before the key and
                // flap checks.
                tab.processButtonsClick(pTouchArea);
                if (showTab.equals(pTouchArea) && !flap.isVisible()) {
                    if (!tab.isVisible()) tab.show();
                    else tab.hide();
                }
            } catch (Exception e) {
            }
            try {
                // The key can be collected only after it has appeared and only while it is not
                // already in the inventory.
                if (key.isVisible() && key.equals(pTouchArea) && !isInventoryItem(key)) {
                    addItem(key);
                    return true;
                } else if (flap.equals(pTouchArea) && isSelectedItem(key)) {
                    flap.setVisible(false);
                    playSuccessSound();
                    removeSelectedItem();
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public void onCodeVerified() {
        openDoors();
    }
}
