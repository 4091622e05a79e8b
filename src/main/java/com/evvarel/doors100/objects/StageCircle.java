/*
 * A sprite whose touch test accepts only points inside the ellipse that fits its box, which is a
 * circle when width equals height.
 */
package com.evvarel.doors100.objects;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A StageSprite that is touched only inside the circle its box holds.
 */
public class StageCircle extends StageSprite {

    public StageCircle(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, int zIndex) {
        super(pX, pY, pWidth, pHeight, pTextureRegion, zIndex);
    }

    @Override
    public boolean contains(float pX, float pY) {
        float[] local = convertSceneToLocalCoordinates(pX, pY);
        float dx = local[0] / (getWidth() / 2) - 1;
        float dy = local[1] / (getHeight() / 2) - 1;
        // Local points are scaled so the box spans -1 to 1; example: in a 100 by 100 box the
        // centre (50, 50) gives 0, inside, and the corner (0, 0) gives 2, outside.
        return dx * dx + dy * dy <= 1;
    }
}
