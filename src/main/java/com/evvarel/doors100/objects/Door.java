/*
 * A tiled stage object that slides sideways by its own width on openDoor, using a one-second
 * MoveXModifier. It sets its open flag only when the slide finishes, so isOpen stays false while
 * the door moves.
 */
package com.evvarel.doors100.objects;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * A door leaf. Opening slides it one door width in its direction (-1 left, 1 right), under the
 * side wall; it counts as open once the slide has ended.
 */
public class Door extends StageObject {

    private static final float OPEN_SECONDS = 1;

    private final int direction;
    private boolean doorOpen = false;

    public Door(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion, int zIndex, int tileIndex, int direction) {
        // StageObject takes the tile index before the depth, the reverse of this constructor's
        // order.
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion, tileIndex, zIndex);
        this.direction = direction;
    }

    public void openDoor() {
        // Position and width are in screen pixels here; example: x 100 and width 140 with
        // direction -1 end at x -40. Each call starts a new slide from the current x.
        registerEntityModifier(new MoveXModifier(OPEN_SECONDS, getX(), getX() + direction * getWidth(), new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                doorOpen = true;
            }
        }));
    }

    public boolean isOpen() {
        return doorOpen;
    }

    /**
     * Sets the flag without moving the leaf.
     */
    public void setDoorOpen(boolean doorOpen) {
        this.doorOpen = doorOpen;
    }
}
