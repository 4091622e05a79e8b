/*
 * A line whose two ends are design points scaled to the screen, with a depth for the scene's
 * sorting.
 */
package com.evvarel.doors100.objects;

import com.evvarel.doors100.utils.StagePosition;

import org.anddev.andengine.entity.primitive.Line;

/**
 * A line between two points given in design coordinates.
 */
public class StageLine extends Line {

    public StageLine(float pX1, float pY1, float pX2, float pY2, int zIndex) {
        super(StagePosition.applyH(pX1), StagePosition.applyV(pY1), StagePosition.applyH(pX2), StagePosition.applyV(pY2));
        this.setZIndex(zIndex);
    }
}
