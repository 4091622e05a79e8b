/*
 * Runs a tap-sequence puzzle over eight invisible buttons, four on each side, each tagged with a
 * label. The doors open once the joined labels of the taps contain ROYGBB1PP1R. The buttons are
 * stored in the inherited buttons field. clickedData is never reset, so earlier wrong taps do no
 * harm.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage37 extends TopRoom {

    private String clickedData;
    private String code;

    public Stage37(GameScene mScene) {
        super(mScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        clickedData = "";
        // Nine taps: R, O, Y, G, B, B1, P, P1, R. The R button is used twice, first and last.
        code = "ROYGBB1PP1R";
        // buttons is an inherited field, filled here before super.initRoom() runs.
        buttons = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(14, 123, 85, 73, getDepth(), "B1"));
            add(new UnseenButton(14, 200, 85, 73, getDepth(), "P"));
            add(new UnseenButton(14, 277, 85, 73, getDepth(), "R"));
            add(new UnseenButton(14, 355, 85, 73, getDepth(), "Y"));
            add(new UnseenButton(382, 123, 85, 73, getDepth(), "P1"));
            add(new UnseenButton(382, 200, 85, 73, getDepth(), "G"));
            add(new UnseenButton(382, 277, 85, 73, getDepth(), "B"));
            add(new UnseenButton(382, 355, 85, 73, getDepth(), "O"));
        }};
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown())
            try {
                for (UnseenButton btn : buttons) {
                    if (btn.equals(pTouchArea)) {
                        clickedData += btn.getData();
                        // The check uses contains on a string that only grows, so only the last
                        // nine taps need to be right. Example: tapping Y and then the full
                        // sequence still succeeds.
                        if (clickedData.contains(code)) {
                            openDoors();
                            playSuccessSound();
                        } else {
                            playClickSound();
                        }
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

}
