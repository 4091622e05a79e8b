// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.BaseSprite;

public class SpriteBackground implements IBackground {
	/**
	 * The sprite is ignored; AndEngine draws it behind the scene.
	 */
	public SpriteBackground(BaseSprite pSprite) {
	}
}
