// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.audio.music;

/** No music is loaded, so the base path is not kept. */
public class MusicFactory {
	/**
	 * AndEngine rejects a base path not ending in a slash; this stub takes any.
	 */
	public static void setAssetBasePath(String pAssetBasePath) {
	}
}
