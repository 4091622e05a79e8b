// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.opengl.font;

public class FontManager {
	/** Nothing is drawn, so no font is kept. */
	public void loadFont(Font pFont) {
	}
}
