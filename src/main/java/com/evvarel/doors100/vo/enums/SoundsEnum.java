/*
 * Loads the game's sound effects into shared static fields and plays them with failures swallowed.
 * init must run after Constants.defaultEngine and defaultContext are set. One try block wraps all
 * twelve loads, so an IOException stops loading at the failing file and leaves that field and
 * every later one null. playSound then ignores the resulting NullPointerException, so those sounds
 * stay silent instead of crashing.
 */
package com.evvarel.doors100.vo.enums;

import com.evvarel.doors100.vo.Constants;

import java.io.IOException;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;

public class SoundsEnum {

	public static Sound BALL_FALL = null;
	public static Sound PAINT_FALL = null;
	public static Sound ITEM_CLICK = null;
	public static Sound LEVEL_COMPLETE = null;
	public static Sound CLICK = null;
	public static Sound SUCCESS = null;
	public static Sound WRONG = null;
	public static Sound BEEP = null;
	public static Sound DRUM1 = null;
	public static Sound DRUM2 = null;
	public static Sound DRUM3 = null;
	public static Sound DRUM4 = null;
	
	public static void init() {
		// Both base paths are set globally, so any later SoundFactory or MusicFactory asset loads
		// elsewhere also resolve under mfx/.
		SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");
		try {
			// The drums load first, so after a partial failure they are the ones most likely to
			// exist.
			DRUM1 = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), 
					Constants.defaultContext, "drum/drum1.mp3");
			DRUM2 = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), 
					Constants.defaultContext, "drum/drum2.mp3");
			DRUM3 = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), 
					Constants.defaultContext, "drum/drum3.mp3");
			DRUM4 = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), 
					Constants.defaultContext, "drum/drum4.mp3");
			BALL_FALL = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), 
					Constants.defaultContext, "ball_fall.mp3");
			PAINT_FALL = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), 
					Constants.defaultContext, "paint_fall.mp3");
			ITEM_CLICK = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), 
					Constants.defaultContext, "item_to_inventory.mp3");
			LEVEL_COMPLETE = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), 
					Constants.defaultContext, "level_complete.mp3");
			CLICK = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), 
					Constants.defaultContext, "click_2.mp3");
			SUCCESS = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), 
					Constants.defaultContext, "succeess.mp3");
			WRONG = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), 
					Constants.defaultContext, "wrong_code.mp3");
			BEEP = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), 
					Constants.defaultContext, "running_beep.mp3");
		} catch (IOException e) {
		}	
		
		
	}
	
	public static void playSound(Sound target) {
		try {	
			// Catches every exception, including one from a null target, so callers need no null
			// check before playing.
			target.play();
		} catch (Exception e) {
		}	
	}
	
}
