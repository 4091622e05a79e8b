/*
 * Builds a keypad of invisible buttons over a background sprite, all attached to the room's scene
 * at construction. The keys are registered as the scene's touch areas, so the scene has to pass
 * each touched area to processButtonsClick. Digits collect in entry and show on the display label.
 * When entry reaches the code's length, checkEntry decides, and a match tells the
 * ICodeTabListener. show, hide and setLocked let the room control when the tab takes input.
 */
package com.evvarel.doors100.objects;

import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.vo.enums.FontsEnum;
import com.evvarel.doors100.vo.enums.SoundsEnum;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

/**
 * A keypad over the room: a display of the digits entered and the keys 1 to 9 and 0. It starts
 * hidden. Once as many digits as the code has are entered they are compared with the code: a
 * match plays the success sound, locks the tab and tells the listener; a miss plays the wrong
 * sound and clears the entry.
 */
public class CodeTab extends Entity {

    // Above the room and the inventory bar, below the master key (11000).
    private static final int Z_INDEX = 10000;
    private static final float KEY_SIZE = 80;

    private final ICodeTabListener listener;
    private final UnseenButton[] keys = new UnseenButton[10];
    private final Label display;
    private String code;
    private String entry = "";
    private boolean locked = false;

    public CodeTab(GameScene scene, TopRoom room, ICodeTabListener listener, String code) {
        this.listener = listener;
        this.code = code;
        attachChild(new StageSprite(100, 130, 280, 440, room.getSkin("code/code_back.jpg", 512, 512), 0));
        display = new Label(240, 190, FontsEnum.AC_YELLOW, "", HorizontalAlign.CENTER, VerticalAlign.CENTER, 1);
        attachChild(display);
        for (int digit = 0; digit < keys.length; digit++) {
            // 1 to 9 in three rows, 0 below the 8.
            int column = digit == 0 ? 1 : (digit - 1) % 3;
            int row = digit == 0 ? 3 : (digit - 1) / 3;
            // Example: digit 5 gives column 1, row 1, a key at (200, 310); digit 0 gives column 1,
            // row 3, at (200, 470). The keys cover design x 120 to 360 and y 230 to 550, inside
            // the background's 100 to 380 and 130 to 570.
            keys[digit] = new UnseenButton(120 + column * KEY_SIZE, 230 + row * KEY_SIZE, KEY_SIZE, KEY_SIZE, 1, String.valueOf(digit));
            attachChild(keys[digit]);
            scene.registerTouchArea(keys[digit]);
        }
        setZIndex(Z_INDEX);
        setVisible(false);
        scene.attachChild(this);
    }

    public void processButtonsClick(ITouchArea area) {
        // The keys stay registered with the scene while the tab is hidden or locked, so this check
        // is what makes them ignore touches then.
        if (!isVisible() || locked) {
            return;
        }
        for (UnseenButton key : keys) {
            if (key.equals(area)) {
                SoundsEnum.playSound(SoundsEnum.CLICK);
                entry += key.getData();
                display.setText(entry);
                // A wrong entry is cleared at this length, so entry never grows past the code;
                // with a four-digit code the fourth digit triggers the check.
                if (entry.length() >= code.length()) {
                    checkEntry();
                }
                return;
            }
        }
    }

    private void checkEntry() {
        if (entry.equals(code)) {
            SoundsEnum.playSound(SoundsEnum.SUCCESS);
            // On success the entry stays on the display, and touches are ignored until
            // setLocked(false).
            locked = true;
            listener.onCodeVerified();
        } else {
            SoundsEnum.playSound(SoundsEnum.WRONG);
            entry = "";
            display.setText(entry);
        }
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    public boolean isTabShown() {
        return isVisible();
    }

    public void setCode(String code) {
        // The current entry is kept, so digits already typed count toward the new code.
        this.code = code;
    }

    /** A locked tab takes no input; unlocking it starts a new entry. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        entry = "";
        display.setText(entry);
    }
}
