/*
 * Builds an animated sprite from a design position and size, both scaled to the screen, showing
 * the given tile at the given depth. It carries a string and an integer that a room can set in a
 * chain. hide and show fade it out or in over one second and record which one was asked for last.
 */
package com.evvarel.doors100.objects;

import com.evvarel.doors100.utils.StagePosition;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * The tiled twin of StageSprite: design coordinates, a start tile and a depth. Its value starts
 * at 0, so rooms can mark objects with -1.
 */
public class StageObject extends AnimatedSprite {

    private String objData = "";
    private Integer value = 0;
    private boolean hideStatus = false;

    public StageObject(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion, int tileIndex, int zIndex) {
        super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pWidth), StagePosition.applyV(pHeight), pTiledTextureRegion);
        this.setCurrentTileIndex(tileIndex);
        this.setZIndex(zIndex);
    }

    public Integer getValue() {
        return value;
    }

    public StageObject setValue(Integer value) {
        this.value = value;
        return this;
    }

    public String getObjData() {
        return objData;
    }

    public StageObject setObjData(String objData) {
        this.objData = objData;
        return this;
    }

    public void hide() {
        // Alpha blending is set so the changing alpha shows; the modifier removes itself when
        // done.
        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        IEntityModifier modifier = new AlphaModifier(1, 1, 0);
        modifier.setRemoveWhenFinished(true);
        this.registerEntityModifier(modifier);
        // The flag is set when the fade starts, not when it ends. The sprite stays visible at
        // alpha 0, so only its alpha changes.
        hideStatus = true;
    }

    public void show() {
        setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        IEntityModifier modifier = new AlphaModifier(1, 0, 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                // Making it visible at the start also brings back an object hidden with
                // setVisible(false).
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
}
