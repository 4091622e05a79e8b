/*
 * An invisible rectangular hit area in scaled stage coordinates, laid over artwork to act as a
 * button; it carries a selection flag and an optional string that callers read back.
 */
package com.evvarel.doors100.objects;

import com.evvarel.doors100.utils.StagePosition;

import org.anddev.andengine.entity.primitive.Rectangle;

public class UnseenButton extends Rectangle {

    private boolean buttonSelected;
    private String data;

    public UnseenButton(float pX, float pY, float pWidth, float pHeight, int zIndex) {
        super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pWidth), StagePosition.applyV(pHeight));
        this.setZIndex(zIndex);
        // Hidden so only the artwork beneath shows; the shop code still tests it with contains.
        this.setVisible(false);
        buttonSelected = false;
    }

    /**
     * Also stores the data string; with the other constructor, data stays null.
     */
    public UnseenButton(float pX, float pY, float pWidth, float pHeight, int zIndex, String btnData) {
        super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pWidth), StagePosition.applyV(pHeight));
        this.setZIndex(zIndex);
        this.setVisible(false);
        buttonSelected = false;
        data = btnData;
    }

    public boolean isSelected() {
        return buttonSelected;
    }

    public void setSelected(boolean buttonSelected) {
        this.buttonSelected = buttonSelected;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
