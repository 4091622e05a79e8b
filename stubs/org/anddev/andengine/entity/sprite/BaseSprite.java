// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public abstract class BaseSprite extends RectangularShape {
	protected final BaseTextureRegion mTextureRegion;

	protected BaseSprite(float pX, float pY, float pWidth, float pHeight, BaseTextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight);
		mTextureRegion = pTextureRegion;
	}

	/** Nothing is drawn, so the flip is not kept. */
	public void setFlippedHorizontal(boolean pFlippedHorizontal) {
	}

	/**
	 * Ignored here too; AndEngine mirrors vertically.
	 */
	public void setFlippedVertical(boolean pFlippedVertical) {
	}
}
