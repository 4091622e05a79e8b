/*
 * Holds the menu and level-select textures as static instances of a class-style enum, each
 * wrapping either a plain or a tiled region. init creates all eighteen through TextureFactory and
 * records their textures in clearList. clearLastTextures unloads those textures and empties
 * clearList, which is also the flag that lets the next init rebuild everything. Between a clear
 * and the next init, the static fields keep pointing at the old instances.
 */
package com.evvarel.doors100.vo.enums;

import com.evvarel.doors100.vo.Constants;
import com.evvarel.doors100.vo.factories.TextureFactory;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class TexturesEnum {

	public static TexturesEnum MENU_BACK = null;
	public static TexturesEnum BACK_BUTTON = null;
	public static TexturesEnum SHARE_BUTTON = null;
	public static TexturesEnum GAMES_AD = null;
	public static TexturesEnum INVENTORY = null;
	public static TexturesEnum SELECT_RECT = null;
	public static TexturesEnum LEVEL_BACK = null;
	public static TexturesEnum LEVEL_NUMBERS = null;
	public static TexturesEnum LOCK_LEVEL = null;
	public static TexturesEnum STAGE_NUMBERS = null;
	public static TexturesEnum SELECT_LEVEL_BACK = null;
	public static TexturesEnum PREVIEW_GIPNETIX_GAMES = null;
	
	public static TexturesEnum MENU_GLOW_GREEN = null;
	public static TexturesEnum MENU_GLOW_ORANGE = null;
	public static TexturesEnum SELECT_CHRISTMAS_LEVEL_BACK = null;
	public static TexturesEnum FIRE_ANIMATION = null;
	public static TexturesEnum CHRISTMAS_LEVEL_NUMBERS = null;
	public static TexturesEnum CHRISTMAS_LOCK = null;
	
	/**
	 * Textures to unload in clearLastTextures; while this list is empty, the set counts as not
	 * loaded, which is the condition init checks.
	 */
	private static ITexture[] clearList = new ITexture[0];
	
	private int id = 0;
	/**
	 * Exactly one of textureRegion and tiledTextureRegion is set, chosen by the constructor that
	 * built the instance; the other stays null.
	 */
	private TextureRegion textureRegion;
	private TiledTextureRegion tiledTextureRegion;
	
	public static void init() {
		// Runs only while clearList is empty, that is on the first call or after
		// clearLastTextures; further calls leave the existing instances and loaded textures as
		// they are.
		if (clearList.length <= 0) {
			MENU_BACK = new TexturesEnum(0,TextureFactory.getTexture("menu_back.jpg", 512, 1024));
			PREVIEW_GIPNETIX_GAMES = new TexturesEnum(0,TextureFactory.getTexture("game_gg_preview.png", 512, 1024));
			SELECT_LEVEL_BACK = new TexturesEnum(0,TextureFactory.getTexture("select_level_back.jpg", 512, 1024));
			SHARE_BUTTON = new TexturesEnum(1,TextureFactory.getTexture("tell_friend.png", 128, 128));
			BACK_BUTTON = new TexturesEnum(1,TextureFactory.getTexture("back.png", 128, 128));
			GAMES_AD = new TexturesEnum(1,TextureFactory.getTexture("banner_480x800.jpg", 512, 1024));
			INVENTORY = new TexturesEnum(1,TextureFactory.getTexture("inventory.jpg", 512, 128));
			SELECT_RECT = new TexturesEnum(1,TextureFactory.getTexture("light.png", 128, 128));
			LEVEL_BACK = new TexturesEnum(0,TextureFactory.getTexture("level_back.png", 128, 128));
			LOCK_LEVEL = new TexturesEnum(0,TextureFactory.getTexture("lock.png", 128, 128));
			LEVEL_NUMBERS = new TexturesEnum(0,TextureFactory.getTiledTexture("level_numbers.png", 512, 256, 5, 2));
			STAGE_NUMBERS = new TexturesEnum(0,TextureFactory.getTiledTexture("stage_numbers.png", 128, 128, 5, 2));			
			MENU_GLOW_GREEN = new TexturesEnum(0,TextureFactory.getTexture("menu/green-glow.png", 64, 64));
			MENU_GLOW_ORANGE = new TexturesEnum(0,TextureFactory.getTexture("menu/orange-glow.png", 64, 64));
			SELECT_CHRISTMAS_LEVEL_BACK = new TexturesEnum(0,TextureFactory.getTexture("menu/background.jpg", 512, 1024));
			CHRISTMAS_LOCK = new TexturesEnum(0,TextureFactory.getTexture("menu/lock.png", 64, 64));
			FIRE_ANIMATION = new TexturesEnum(0,TextureFactory.getTiledTexture("menu/fire.png", 1024, 1024, 4, 2));
			CHRISTMAS_LEVEL_NUMBERS = new TexturesEnum(0,TextureFactory.getTiledTexture("menu/digits.PNG", 512, 256, 5, 4));
			
				// Tiled entries must be read through getTiledTextureRegion, since their plain
				// region is null. The list mirrors every field above so each texture gets
				// unloaded.
				clearList = new ITexture[]{
						MENU_BACK.getTextureRegion().getTexture(),
						PREVIEW_GIPNETIX_GAMES.getTextureRegion().getTexture(),
						SELECT_LEVEL_BACK.getTextureRegion().getTexture(),
						SHARE_BUTTON.getTextureRegion().getTexture(),
						BACK_BUTTON.getTextureRegion().getTexture(),
						GAMES_AD.getTextureRegion().getTexture(),
						INVENTORY.getTextureRegion().getTexture(),
						SELECT_RECT.getTextureRegion().getTexture(),
						LEVEL_BACK.getTextureRegion().getTexture(),
						LOCK_LEVEL.getTextureRegion().getTexture(),
						LEVEL_NUMBERS.getTiledTextureRegion().getTexture(),
						STAGE_NUMBERS.getTiledTextureRegion().getTexture(),
						MENU_GLOW_GREEN.getTextureRegion().getTexture(),
						MENU_GLOW_ORANGE.getTextureRegion().getTexture(),
						SELECT_CHRISTMAS_LEVEL_BACK.getTextureRegion().getTexture(),
						CHRISTMAS_LOCK.getTextureRegion().getTexture(),
						FIRE_ANIMATION.getTiledTextureRegion().getTexture(),
						CHRISTMAS_LEVEL_NUMBERS.getTiledTextureRegion().getTexture()
				};

		}
	}
	
	public static void clearLastTextures() {
		// An exception from any unload ends the loop early and is swallowed, and the remaining
		// textures stay loaded.
		try {
			for (ITexture currentTexture : clearList) {
				Constants.defaultEngine.getTextureManager().unloadTexture(currentTexture);
			}
		} catch (Exception e) {
		}	
		// The reset sits outside the try, so the list always empties and the next init reloads
		// every texture even if unloading failed.
		clearList = new ITexture[0];
	}
	
	private TexturesEnum(int id, TextureRegion textureRegion) {
		super();
		this.id = id;
		this.textureRegion = textureRegion;
	}

	private TexturesEnum(int id, TiledTextureRegion textureRegion) {
		super();
		this.id = id;
		this.tiledTextureRegion = textureRegion;
	}	
	
	/**
	 * Returns the value given at construction, which is 0 or 1 for every instance made in init.
	 */
	public int getId() {
		return id;
	}
	public TextureRegion getTextureRegion() {
		return textureRegion;
	}
	public TiledTextureRegion getTiledTextureRegion() {
		return tiledTextureRegion;
	}
	
	public int getTextureHeight() {
		// For a tiled texture this is the height of one tile, not of the whole image.
		return textureRegion != null ? textureRegion.getHeight() : tiledTextureRegion.getTileHeight();
	}
	
	public int getTextureWidth() {
		// Follows the same rule as getTextureHeight: the plain region's width, or else the width
		// of one tile.
		return textureRegion != null ? textureRegion.getWidth() : tiledTextureRegion.getTileWidth();
	}

}
