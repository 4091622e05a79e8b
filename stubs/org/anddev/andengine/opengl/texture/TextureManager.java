// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.opengl.texture;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Keeps the set of loaded textures. */
public class TextureManager {
	private final Set<ITexture> mTexturesLoaded = Collections.synchronizedSet(new HashSet<ITexture>());

	/**
	 * Counts as loaded at once; AndEngine uploads later on the GL thread.
	 */
	public boolean loadTexture(ITexture pTexture) {
		return mTexturesLoaded.add(pTexture);
	}

	public void loadTextures(ITexture... pTextures) {
		for (ITexture texture : pTextures) {
			loadTexture(texture);
		}
	}

	public boolean unloadTexture(ITexture pTexture) {
		return mTexturesLoaded.remove(pTexture);
	}

	public boolean isTextureLoaded(ITexture pTexture) {
		return mTexturesLoaded.contains(pTexture);
	}
}
