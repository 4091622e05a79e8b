/*
 * Builds a room whose doors open once a code tab accepts its code. An invisible button near the
 * left edge shows or hides the tab, and every touch-down is also passed to the tab so its own
 * buttons can react.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage5 extends TopRoom implements ICodeTabListener {
    private CodeTab tab;
    private UnseenButton showTab;

    public Stage5(GameScene mainScene){
        super(mainScene);
    }

    protected void initRoom() {
        initSides();

        // The room is both the tab's host and its listener, so a correct entry comes back through
        // onCodeVerified.
        tab = new CodeTab(this.mainScene, this, this, "5452323");
        showTab = new UnseenButton(0, 192 , 108, 114, this.getDepth());
        attachChild(showTab);
        registerTouchArea(showTab);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if(pSceneTouchEvent.isActionDown()) {
            try {
                // Runs on every touch-down, whether or not the tab is open; the tab decides which
                // of its buttons, if any, was hit.
                tab.processButtonsClick(pTouchArea);

                if(showTab.equals(pTouchArea)) {
                    if(tab.isVisible() == false) {
                        tab.show();
                    } else {
                        tab.hide();
                    }
                }
            } catch (Exception e) {}
        }
        // The superclass still receives every touch, including the ones the tab handled.
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX,	pTouchAreaLocalY);
    }

    public void onCodeVerified() {
        openDoors();
    }

}
