/*
 * A ChangeableText whose design point is scaled to the screen once and kept as an anchor. After
 * construction and after every setText, align moves the text so that its middle sits on the anchor
 * for CENTER alignments, and otherwise its top left does.
 */
package com.evvarel.doors100.objects;

import com.evvarel.doors100.utils.StagePosition;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;

/**
 * Text aligned on a point given in design coordinates; it keeps that alignment when the text
 * changes.
 */
public class Label extends ChangeableText {

    // The digits of an int: a key count, or a code (at most 8 digits) being entered.
    private static final int MAX_CHARACTERS = 10;

    private final float anchorX;
    private final float anchorY;
    private final HorizontalAlign horizontalAlign;
    private final VerticalAlign verticalAlign;

    public Label(float pX, float pY, Font pFont, String pText, HorizontalAlign pHorizontalAlign, VerticalAlign pVerticalAlign, int zIndex) {
        super(StagePosition.applyH(pX), StagePosition.applyV(pY), pFont, pText, MAX_CHARACTERS);
        // getX and getY still hold the scaled point here, before align moves the text.
        anchorX = getX();
        anchorY = getY();
        horizontalAlign = pHorizontalAlign;
        verticalAlign = pVerticalAlign;
        setZIndex(zIndex);
        align();
    }

    @Override
    public void setText(String pText) {
        super.setText(pText);
        align();
    }

    private void align() {
        float x = anchorX, y = anchorY;
        if (horizontalAlign == HorizontalAlign.CENTER) {
            // Example: an anchor x of 240 screen pixels and a text 60 pixels wide put the text's
            // left edge at 210.
            x -= getWidth() / 2;
        }
        if (verticalAlign == VerticalAlign.CENTER) {
            y -= getHeight() / 2;
        }
        setPosition(x, y);
    }
}
