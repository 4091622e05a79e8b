/*
 * Loads three colored variants of one TrueType asset as shared static fonts. init needs
 * Constants.defaultContext, defaultEngine and the stage scale factors set first, since the point
 * sizes come from applyH.
 */
package com.evvarel.doors100.vo.enums;

import android.graphics.Color;

import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontsEnum {
	
	public static Font AC = null;
	public static Font AC_WHITE = null;
	public static Font AC_YELLOW = null;
	
	public static void init() {

		// Sets the asset path globally, so later FontFactory calls elsewhere also resolve under
		// fonts/.
		FontFactory.setAssetBasePath("fonts/");
        // Each font renders into its own 512x512 atlas.
        ITexture fontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
        AC = FontFactory.createFromAsset(fontTexture, Constants.defaultContext, "ac.ttf", StagePosition.applyH(28), true, Color.BLACK);

        ITexture fontTextureWhite = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
        AC_WHITE = FontFactory.createFromAsset(fontTextureWhite, Constants.defaultContext, "ac.ttf", StagePosition.applyH(28), true, Color.WHITE);
        
        
        ITexture fontTextureYellow = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
        AC_YELLOW = FontFactory.createFromAsset(fontTextureYellow, Constants.defaultContext, "ac.ttf", StagePosition.applyH(24), true, Color.YELLOW);
        
		// The atlases must be loaded into the TextureManager and the fonts into the FontManager
		// before any text using them can draw.
		Constants.defaultEngine.getTextureManager().loadTextures(fontTexture, fontTextureWhite, fontTextureYellow);
		Constants.defaultEngine.getFontManager().loadFont(AC);
		Constants.defaultEngine.getFontManager().loadFont(AC_WHITE);
		Constants.defaultEngine.getFontManager().loadFont(AC_YELLOW);		
	}
	
}
