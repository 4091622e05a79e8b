/*
 * Runs a room whose only puzzle is a code tab: a hidden button near the top-left toggles the tab,
 * and when the tab accepts "112432", onCodeVerified opens the doors.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage89 extends TopRoom implements ICodeTabListener {
    private UnseenButton showTab;
    private CodeTab tab;

    public Stage89(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();

        tab = new CodeTab(mainScene, this, this, "112432");
        showTab = new UnseenButton(20, 4, 95, 117, getDepth());

        attachAndRegisterTouch(showTab);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, final Scene.ITouchArea iTouchArea, final float pX, final float pY) {
        if(touchEvent.isActionDown()) {
            try {
                // Every down touch goes to the tab's buttons before the toggle check; an exception
                // inside the try is caught, and the touch then reaches the superclass handler
                // anyway.
                tab.processButtonsClick(iTouchArea);
                if(showTab.equals(iTouchArea)) {
                    if(!tab.isVisible()) {
                        tab.show();
                    } else {
                        tab.hide();
                    }
                }
            } catch (Exception e) {
            }
        }

        return super.onAreaTouched(touchEvent, iTouchArea, pX, pY);
    }

    @Override
    public void onCodeVerified() {
        openDoors();
    }
}
