// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.util;

public enum HorizontalAlign {
	/**
	 * Only CENTER exists here; AndEngine also has LEFT and RIGHT.
	 */
	CENTER
}
