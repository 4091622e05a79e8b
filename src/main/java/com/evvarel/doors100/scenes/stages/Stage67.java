/*
 * A code-entry room. It raises a global flag on setup, a hidden button toggles a CodeTab built
 * with this room and the string "3245", and the doors open when the tab calls onCodeVerified.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage67 extends TopRoom implements ICodeTabListener {
    private CodeTab tab;
    private UnseenButton showTab;

    public Stage67(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        // Sets the shared flag on every initialisation, before the tab is created.
        Constants.isPreludeDismiss = true;
        tab = new CodeTab(mainScene,this,this,"3245");
        showTab = new UnseenButton(97,50,93,99,getDepth());
        attachAndRegisterTouch(showTab);
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()){
            try{
                // The tab sees the touched area before the toggle check, so a touch on a tab
                // button and a touch on the toggle are both handled in one pass.
                tab.processButtonsClick(pTouchArea);
                if (showTab.equals(pTouchArea)){
                    if (!tab.isVisible())
                        tab.show();
                    else tab.hide();
                }
            }catch (Exception ex){}
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public void onCodeVerified() {
        openDoors();
    }
}
