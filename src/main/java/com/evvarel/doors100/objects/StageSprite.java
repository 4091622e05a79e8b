/*
 * A textured sprite that scenes use as an interactive object: its position and size go through
 * StagePosition scaling on construction, and it carries a selection flag, an Integer value
 * defaulting to -1, a free-form string and a hidden flag. hide and show run one-second alpha
 * fades, and moveXTo runs a one-second horizontal slide. Dragging takes two steps: setShift
 * records where the touch landed relative to the sprite's corner, then drag keeps that offset as
 * the finger moves.
 */
package com.evvarel.doors100.objects;

import com.evvarel.doors100.utils.StagePosition;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class StageSprite extends Sprite {

    private float shiftX;
    private float shiftY;
    private String objData = "";
    private Integer value = -1;
    private boolean isSelected = false;
    private boolean hideStatus = false;

    /**
     * Coordinates arrive in unscaled stage units: horizontal values go through applyH and vertical
     * ones through applyV before they reach Sprite.
     */
    public StageSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, int zIndex) {
        super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pWidth), StagePosition.applyV(pHeight), pTextureRegion);
        this.setZIndex(zIndex);
    }

    public StageSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, int zIndex, float rotate) {
        super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pWidth), StagePosition.applyV(pHeight), pTextureRegion);
        this.setZIndex(zIndex);
        this.setRotation(rotate);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public Integer getValue() {
        return value;
    }

    public StageSprite setValue(Integer value) {
        this.value = value;
        return this;
    }

    public String getObjData() {
        return objData;
    }

    public StageSprite setObjData(String objData) {
        this.objData = objData;
        return this;
    }

    public float getCenterX() {
        return this.getX() + this.getWidth()/2;
    }

    public float getCenterY() {
        return this.getY() + this.getHeight()/2;
    }

    /**
     * Turns on alpha blending so the fade shows, then fades alpha from 1 to 0 over one second, and
     * the modifier removes itself when done. hideStatus changes at once, before the fade ends.
     */
    public void hide() {
        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        IEntityModifier modifier = new AlphaModifier(1, 1, 0);
        modifier.setRemoveWhenFinished(true);
        this.registerEntityModifier(modifier);
        hideStatus = true;
    }

    /**
     * Fades from 0 to 1 over one second. The listener makes the sprite visible when the fade
     * starts, so a sprite that was set invisible appears again.
     */
    public void show() {
        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        IEntityModifier modifier = new AlphaModifier(1, 0, 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                pItem.setVisible(true);
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {}
        });
        modifier.setRemoveWhenFinished(true);
        this.registerEntityModifier(modifier);
        hideStatus = false;
    }

    public boolean isHide() {
        return hideStatus;
    }

    public void moveXTo(float toX) {
        this.registerEntityModifier(new MoveXModifier(1, getX(), toX));
    }

    /**
     * A zero on one axis keeps that axis where it is. A negative value on either axis, or zero on
     * both, leaves the sprite in place. Example: with shiftX 30, x 200 puts the left edge at 170.
     */
    public void drag(float x, float y) {
        if (x > 0 && y > 0) {          //drag X & Y
            this.setPosition(x - shiftX, y - shiftY);
        } else if (x == 0 && y > 0) {  //drag by Y
            this.setPosition(this.getX(), y - shiftY);
        } else if (x > 0 && y == 0) {  //drag by X
            this.setPosition(x - shiftX, this.getY());
        }
    }

    public float getShiftX() {
        return shiftX;
    }

    /**
     * Stores the touch's distance from the left edge, not the raw value: a sprite at x 100 touched
     * at 130 gives shiftX 30.
     */
    public void setShiftX(float shiftX) {
        this.shiftX = shiftX - this.getX();
    }

    public float getShiftY() {
        return shiftY;
    }

    public void setShiftY(float shiftY) {
        this.shiftY = shiftY - this.getY();
    }

    /**
     * Call this on the touch that starts a drag, before drag, so the sprite keeps its offset
     * instead of jumping its corner to the finger.
     */
    public void setShift(TouchEvent pSceneTouchEvent) {
        setShiftX(pSceneTouchEvent.getX());
        setShiftY(pSceneTouchEvent.getY());
    }
}
