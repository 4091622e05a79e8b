/*
 * A code-entry room. A hidden button toggles a CodeTab built with this room and the string
 * "454666", and when the tab reports success through onCodeVerified the doors open.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage66 extends TopRoom implements ICodeTabListener {
    private CodeTab tab;
    private UnseenButton showTab;

    public Stage66(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        tab = new CodeTab(mainScene,this,this,"454666");
        showTab = new UnseenButton(2,47,93,99,getDepth());
        attachAndRegisterTouch(showTab);
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()){
            try{
                // Every touch-down goes to the tab's buttons first and is then checked against the
                // toggle button. An exception from either is swallowed, and the event still
                // reaches the superclass.
                tab.processButtonsClick(pTouchArea);
                if (showTab.equals(pTouchArea)){
                    if (!tab.isVisible())
                        tab.show();
                    else tab.hide();
                }
            }catch (Exception ex){}
        }
        return super.onAreaTouched(pSceneTouchEvent,pTouchArea,pTouchAreaLocalX,pTouchAreaLocalY);
    }

    @Override
    public void onCodeVerified() {
        openDoors();
    }
}
