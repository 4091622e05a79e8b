/*
 * Loads an image from the assets into a new bitmap atlas at its top-left corner and loads that
 * atlas into the engine's texture manager at once. It returns a plain or a tiled region. It reads
 * Constants.defaultContext and defaultEngine, so MainActivity must have set them first.
 */
package com.evvarel.doors100.vo.factories;

import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Each call loads one image from gfx/ into an atlas of its own, so its texture can be unloaded
 * on its own.
 */
public class TextureFactory {

	public static TextureRegion getTexture(String path, int atlasWidth, int atlasHeight) {
		BitmapTextureAtlas atlas = createAtlas(atlasWidth, atlasHeight);
		TextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas,
				Constants.defaultContext, path, 0, 0);
		Constants.defaultEngine.getTextureManager().loadTexture(atlas);
		return region;
	}

	/**
	 * The image is cut into columns by rows tiles of equal size for an animated sprite.
	 */
	public static TiledTextureRegion getTiledTexture(String path, int atlasWidth, int atlasHeight, int columns, int rows) {
		BitmapTextureAtlas atlas = createAtlas(atlasWidth, atlasHeight);
		TiledTextureRegion region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas,
				Constants.defaultContext, path, 0, 0, columns, rows);
		Constants.defaultEngine.getTextureManager().loadTexture(atlas);
		return region;
	}

	private static BitmapTextureAtlas createAtlas(int atlasWidth, int atlasHeight) {
		// TopRoom.unloadTextures resets the factory, base path included.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
		// Atlas sides must be powers of two and at least the image's size.
		return new BitmapTextureAtlas(atlasWidth, atlasHeight, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	}
}
