/*
 * An animated sprite that takes touches only inside the ellipse that fits its box.
 */
package com.evvarel.doors100.objects;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A StageObject that is touched only inside the circle its box holds.
 */
public class StageObjectCircle extends StageObject {

    public StageObjectCircle(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion, int tileIndex, int zIndex) {
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion, tileIndex, zIndex);
    }

    @Override
    public boolean contains(float pX, float pY) {
        float[] local = convertSceneToLocalCoordinates(pX, pY);
        float dx = local[0] / (getWidth() / 2) - 1;
        float dy = local[1] / (getHeight() / 2) - 1;
        // The point is brought into local space and scaled so the box spans -1 to 1 on each axis;
        // example: in an 80 by 40 box the local point (80, 20) gives dx 1, dy 0 and is inside.
        return dx * dx + dy * dy <= 1;
    }
}
