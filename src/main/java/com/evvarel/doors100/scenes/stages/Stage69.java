/*
 * A two-stage code room. A hidden button toggles a CodeTab that starts with "1012". The first
 * verification hides cover1 and switches the tab to "666", and the second hides cover2. That
 * uncovers an invisible button in the same rectangle, and touching it opens the doors.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage69 extends TopRoom implements ICodeTabListener {
    private CodeTab tab;
    private UnseenButton showTab;
    private UnseenButton openDoors;
    private StageSprite cover1, cover2;

    public Stage69(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        // The first stage's string. onCodeVerified replaces it with "666" after the first success.
        tab = new CodeTab(mainScene,this,this,"1012");
        showTab = new UnseenButton(10,6,93,90,getDepth());
        openDoors = new UnseenButton(5,308,111,109,getDepth());
        cover1 = new StageSprite(5,159,110,110,getSkin("stage69/shield2.jpg",128,128),getDepth());
        // cover2 covers exactly the rectangle of openDoors and blocks it until the second
        // verification.
        cover2 = new StageSprite(5,308,111,109,getSkin("stage69/shield.jpg",128,128),getDepth());
        attachAndRegisterTouch(showTab);
        attachAndRegisterTouch(openDoors);
        attachChild(cover1);
        attachChild(cover2);
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()){
            try{
                tab.processButtonsClick(pTouchArea);
                if (showTab.equals(pTouchArea)){
                    if (!tab.isVisible())
                        tab.show();
                    else tab.hide();
                    // Here the toggle consumes the touch, so the event does not reach the
                    // superclass.
                    return true;
                }
            }catch (Exception ex){}
            // Runs after the tab block even if that block threw. The door button works only once
            // cover2 is hidden.
            if (openDoors.equals(pTouchArea) && !cover2.isVisible()){
                openDoors();
                playSuccessSound();
                return true;
            }
        }
        return super.onAreaTouched(pSceneTouchEvent,pTouchArea,pTouchAreaLocalX,pTouchAreaLocalY);
    }

    @Override
    public void onCodeVerified() {
        // cover1's visibility tells which stage passed. The first success hides cover1, sets the
        // new string and calls setLocked(false); any later success hides cover2.
        if (cover1.isVisible()) {
            cover1.setVisible(false);
            tab.setCode("666");
            tab.setLocked(false);
        }else{
            cover2.setVisible(false);
        }
    }
}
