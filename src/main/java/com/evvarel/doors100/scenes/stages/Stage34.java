/*
 * Runs a room in which a shake swaps the standing log pile for a fallen-logs floor image, and a
 * code pad is toggled by an invisible button. Entering 81321 on the pad opens the doors through
 * onCodeVerified. onEnterFrame polls Constants.IS_SHAKE each frame, and onAreaTouched forwards
 * every down touch to the pad and toggles the pad when the hidden spot is tapped. The pad toggle
 * does not depend on the logs having fallen.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage34 extends TopRoom implements ICodeTabListener {

    private UnseenButton showTab;
    private StageSprite woods;
    private CodeTab tab;
    private StageSprite woods_dropped;

    public Stage34(GameScene mScene) {
        super(mScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        woods = new StageSprite(85, 305, 311, 252, getSkin("stage34/logs.png", 512, 256), getDepth());
        woods_dropped = new StageSprite(0, 434, 480, 166, getSkin("stage34/floor.jpg", 512, 256), getDepth());
        // Hidden until a shake. Its visibility also serves as the one-shot flag for the swap.
        woods_dropped.setVisible(false);
        tab = new CodeTab(mainScene, this, this, "81321");
        showTab = new UnseenButton(2, 225, 87, 93, getDepth());
        attachAndRegisterTouch(showTab);
        attachChild(woods);
        attachChild(woods_dropped);
        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        try {
            // The swap makes woods_dropped visible, so the swap and the success sound happen on
            // the first shake only.
            if (Constants.IS_SHAKE && !woods_dropped.isVisible()) {
                woods.setVisible(false);
                woods_dropped.setVisible(true);
                playSuccessSound();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            try {
                // The pad sees every down touch first, so its own buttons respond whatever else
                // was tapped.
                tab.processButtonsClick(pTouchArea);
                if (showTab.equals(pTouchArea)) {
                    if (!tab.isVisible())
                        tab.show();
                    else
                        tab.hide();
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

    @Override
    public void passLevel() {
        super.passLevel();
        // Also hides the standing logs once the base pass is done.
        woods.hide();
    }
}
