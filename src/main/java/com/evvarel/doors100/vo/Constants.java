/*
 * Holds global mutable state shared across the game: screen and design-stage sizes with their
 * scale factors, the latest accelerometer readings, engine and resource references, and level
 * progress. The sizing helpers derive tap-icon dimensions from the smaller scale factor and the
 * screen density. The tilt helpers compare the accelerometer values against fixed thresholds.
 */
package com.evvarel.doors100.vo;

import android.content.res.Resources;
import android.media.AudioManager;

import com.evvarel.doors100.MainActivity;
import com.evvarel.doors100.scenes.IStageKeyListener;
import com.evvarel.doors100.scenes.SceneManager;
import com.evvarel.doors100.utils.StagePosition;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Constants {
	
	public static float CAMERA_WIDTH = 0;
	public static float CAMERA_HEIGHT = 0;
	
	public static float STAGE_WIDTH = 480;
	public static float STAGE_HEIGHT = 800;
	
	public static int REFRESH_COUNT = 0;
	
	public static float ACC_X = 0;
	public static float ACC_Y = 0;
	public static float ACC_Z = 0;
	
	public static IStageKeyListener currentStage = null;
	
	public static float STAGE_SCALE_Y = 0;
	public static float STAGE_SCALE_X = 0;

	public static String ASSETS_PLACEMENT = "gfx/";
	
	public static Engine defaultEngine = null;
	public static Resources defaultResources = null;
	public static Integer COMPLETED_LEVELS = 0;
	public static Integer CURRENT_LEVEL = 0;
	public static int CHRISTMAS_COMPLETED_LEVELS = 0;
	public static int CHRISTMAS_CURRENT_LEVEL = 0;
	public static int CHRISTMAS_STARTING_LEVEL = 100;
	public static boolean isNeedRefresh = false;
	public static boolean isLevelComplete = false;
	public static boolean IS_MULTI_TOUCH = false;
	public static boolean IS_SHAKE = false;
	public static MainActivity defaultContext = null;
	public static SceneManager sceneManager = null;
	public static TextureManager textureManager = null;
	public static boolean isPreludeDismiss = false;
	public static AudioManager audioManager = null;
	
	public static int getDirectTapIconSize() {
		// Uses the smaller of the two scale factors so the icon fits both axes. Densities 1.5, 2,
		// 2.5 and 3 pick 45, 40, 30 and 25. Any other density, or an exception such as
		// defaultResources being null, keeps 50. With scales 1.5 and 1.35 and density 2, the
		// result is floor(40 * 1.35) = 54.
		float koeff = (Constants.STAGE_SCALE_X > Constants.STAGE_SCALE_Y)
				? Constants.STAGE_SCALE_Y
				: Constants.STAGE_SCALE_X;
		int realSize = 50;
			try {
				if (Constants.defaultResources.getDisplayMetrics().density == 1.5f) {
					realSize = 45;
				} else {
					if (Constants.defaultResources.getDisplayMetrics().density == 2f) {
						realSize = 40;
					}  else {
						if (Constants.defaultResources.getDisplayMetrics().density == 2.5f) {
							realSize = 30;
						}   else {
							if (Constants.defaultResources.getDisplayMetrics().density == 3f) {
								realSize = 25;
							}
						}
					}
				}				
			} catch (Exception e) {
			}

		return (int) (Math.floor(realSize * koeff));

	}

	private static int getRealDirectTapIconSize() {
		return (int) Math
				.floor(85.0f
						* ((Constants.STAGE_SCALE_X > Constants.STAGE_SCALE_Y)
								? Constants.STAGE_SCALE_Y
								: Constants.STAGE_SCALE_X));

	}

	public static int getDirectTapIconCount() {

		// Counts how many 85-unit icons cover the scaled 480-wide stage, rounding up; at scale 1.5
		// that is ceil(720 / 127) = 6. While both scales are still 0, the float division gives NaN
		// and the cast returns 0.
		return (int) Math.ceil(StagePosition.applyH(480)
				/ getRealDirectTapIconSize());
	}

	public static boolean isTiltLeft() {
		// Readings between -5 and 5 count as neither a left nor a right tilt.
		return (Constants.ACC_X) < -5;
	}

	public static boolean isTiltRight() {
		return (Constants.ACC_X) > 5;
	}	
	
	public static boolean isUpsideDown() {
		return (Constants.ACC_Y) < -6;
	}
}
