package com.evvarel.doors100.scenes;

import com.evvarel.doors100.MainActivity;
import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.entity.scene.Scene;

public class SceneManager {

	/***********************************************
	 * Variables
	 ***********************************************/

	private Scene mScene;
	private static MainActivity game;

	private static SceneManager sm;

	/***********************************************
	 * constructor must be private since we 
	 * implement singleton here
	 ***********************************************/

	private SceneManager() {

	}

	/***********************************************
	 * stores the instance of the game activity
	 ***********************************************/

	public static void init(MainActivity pGame) {
		game = pGame;
	}

	/***********************************************
	 * method used to get reference to singleton object
	 ***********************************************/

	public static SceneManager getManager() {

		// init must run before the first call; until then this throws instead of returning a
		// manager with no activity.
		if (game == null) {
			throw new IllegalStateException("You must first initialize scenemanager class");
		}

		if (sm == null) {
			sm = new SceneManager();
		}

		return sm;
	}

	/***********************************************
	 * loads main menu screen
	 ***********************************************/

	public void setMainMenuScreen() {
		// Releases the game stage's textures before the menu is built. Clearing the field stops a
		// repeated call from unloading them twice.
		if (Constants.currentStage != null) {// free game scene memory
			Constants.currentStage.unloadTextures();
			Constants.currentStage = null;
		}

		// Every call builds a fresh scene, so menu state such as the current level page is not
		// kept between visits.
		mScene = new MenuScene();
		game.getEngine().setScene(mScene);

	}

	/***********************************************
	 * loads game preview screen
	 ***********************************************/
	public void setPreviewScreen() {
		mScene = new PreviewScene();
		game.getEngine().setScene(mScene);
	}

	/***********************************************
	 * load main gameplay screen
	 ***********************************************/
	public void setGameScreen() {
		mScene = new GameScene();
		game.getEngine().setScene(mScene);
	}

	/***********************************************
	 * returns the current scene
	 ***********************************************/

	public Scene getCurrScene() {
		return mScene;
	}

}
