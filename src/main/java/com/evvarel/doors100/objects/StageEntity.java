/*
 * An empty entity placed at a scaled design point with a depth; children attached to it are placed
 * relative to it.
 */
package com.evvarel.doors100.objects;

import com.evvarel.doors100.utils.StagePosition;

import org.anddev.andengine.entity.Entity;

/**
 * A container placed at a point given in design coordinates; its children move with it.
 */
public class StageEntity extends Entity {

    public StageEntity(float pX, float pY, int zIndex) {
        super(StagePosition.applyH(pX), StagePosition.applyV(pY));
        this.setZIndex(zIndex);
    }
}
