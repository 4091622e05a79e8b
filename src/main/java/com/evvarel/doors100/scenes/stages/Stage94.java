/*
 * Shows a room whose code tab is opened and closed by tapping an invisible button. Each down touch
 * is first passed to the tab's buttons, then checked against the toggle. A verified code opens the
 * doors through onCodeVerified.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage94 extends TopRoom implements ICodeTabListener {

    private CodeTab tab;
    private UnseenButton showTab;

    public Stage94(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        // The tab checks entries against this fixed code string and reports success to this room
        // as its listener.
        tab = new CodeTab(mainScene, this, this, "6550");
        showTab = new UnseenButton(1, 230, 112, 103, getDepth());
        attachAndRegisterTouch(showTab);
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            try {
                // Tab buttons see every down touch before the toggle check.
                tab.processButtonsClick(pTouchArea);
                if (showTab.equals(pTouchArea)) {
                    if(!tab.isVisible()){
                        tab.show();
                    }else{
                        tab.hide();
                    }
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public void onCodeVerified() {
        // Opening the doors is the only response to a verified code.
        openDoors();
    }
}
