// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.audio.music;

public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}
}
