/*
 * Runs a tap-order puzzle over nine invisible buttons, each tagged with a label. The doors open
 * when the labels of the tapped buttons spell B1GRB2GRB3GR. Each button counts once per attempt:
 * clickedItems records the taps, and tapping any button a second time wipes both the list and the
 * string.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage36 extends TopRoom {

    private String clickedData;
    /**
     * Buttons tapped since the last reset, used to detect a repeat tap.
     */
    private ArrayList<UnseenButton> clickedItems;
    private String code;
    private ArrayList<UnseenButton> items;

    public Stage36(GameScene mScene) {
        super(mScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        clickedData = "";
        // Uses all nine labels, and the three G and three R buttons are interchangeable within
        // their slots. Since each button counts once, the string can hold at most these 12
        // characters, so it has to match exactly.
        code = "B1GRB2GRB3GR";
        clickedItems = new ArrayList<UnseenButton>();
        items = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(248, 164, 65, 64, getDepth(), "B1"));
            add(new UnseenButton(11, 185, 65, 64, getDepth(), "R"));
            add(new UnseenButton(393, 173, 65, 64, getDepth(), "G"));
            add(new UnseenButton(43, 260, 65, 64, getDepth(), "B2"));
            add(new UnseenButton(168, 276, 65, 64, getDepth(), "G"));
            add(new UnseenButton(369, 260, 65, 64, getDepth(), "R"));
            add(new UnseenButton(11, 347, 65, 64, getDepth(), "G"));
            add(new UnseenButton(248, 364, 65, 64, getDepth(), "R"));
            add(new UnseenButton(393, 347, 65, 64, getDepth(), "B3"));
        }};
        for (UnseenButton btn : items) {
            attachAndRegisterTouch(btn);
        }
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown())
            try {
                for (UnseenButton btn : items) {
                    if (btn.equals(pTouchArea)) {
                        // A repeat tap starts the attempt over. The check below then sees an empty
                        // string and plays the click sound.
                        if (clickedItems.contains(btn)) {
                            clickedData = "";
                            clickedItems = new ArrayList<UnseenButton>();
                        } else {
                            clickedItems.add(btn);
                            clickedData += btn.getData();
                        }
                        if (clickedData.contains(code)) {
                            openDoors();
                            playSuccessSound();
                        } else {
                            playClickSound();
                        }
                        // Every tap on one of these buttons ends here and is not passed to the
                        // base handler.
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
