/*
 * Checks how the game moves between rooms, starting each test from the menu through
 * GameDriver.atMenu. It covers the next-level button with the doors shut and open, where the
 * room's loading work runs, saved progress that is never lowered, Home unloading the room's
 * textures, and an ad after the fifth passed room. next() and continueGame() are the shared player
 * steps that these checks reuse.
 */
package com.evvarel.doors100.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.appodeal.ads.Appodeal;
import com.evvarel.doors100.utils.Saver;
import com.evvarel.doors100.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

	private static void next(GameDriver driver) {
		// (239, 299.5) is the next-level button. The 1.1 s wait gives the room change time to
		// begin before the caller checks the stage.
		driver.tap(239, 299.5f);
		driver.advance(1.1f);
	}

	private static String continueGame() {
		GameDriver driver = GameDriver.atMenu();
		// Taps the menu's Continue button. The simple class name of whatever room it opens tells
		// which room the saved progress points to.
		driver.tap(248.5f, 200.5f);
		return driver.waitForRoom().getClass().getSimpleName();
	}

	@Test
	public void room1OpensAndLeadsToRoom2() {
		GameDriver driver = GameDriver.atMenu();
		TopRoom room = driver.openRoom(1);
		// The next-level button does nothing while the doors are shut.
		next(driver);
		// The stage is still the same object, so the tap changed nothing.
		assertSame(room, Constants.currentStage);

		driver.tap(379, 281.5f);
		// The doors count as open once their slide has ended.
		driver.advance(0.5f);
		assertFalse(GameDriver.doorsOpen(room));
		driver.advance(0.6f);
		assertTrue(GameDriver.doorsOpen(room));
		next(driver);
		assertEquals("Stage2", driver.waitForRoom().getClass().getSimpleName());
	}

	@Test
	public void aRoomIsBuiltOnTheEngineThread() throws InterruptedException {
		GameDriver driver = GameDriver.atMenu();
		ArrayList<Runnable> tasks = new ArrayList<Runnable>();
		// Collects the loading task instead of running it, so the test decides which thread runs
		// it.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		Constants.sceneManager.setGameScreen();
		Scene scene = driver.activity.getEngine().getScene();
		int children = scene.getChildCount();
		// The task runs on a plain thread and is joined, so anything the room attaches has to be
		// posted elsewhere and cannot have run yet.
		Thread loader = new Thread(tasks.get(0));
		loader.start();
		loader.join();
		// The loading task's own thread attaches nothing to the scene.
		assertEquals(children, scene.getChildCount());
		// waitForRoom idles the main looper, which runs the work the task posted, and only then do
		// children appear.
		driver.waitForRoom();
		assertTrue(scene.getChildCount() > children);
	}

	@Test
	public void progressIsSavedAndNotLowered() {
		GameDriver driver = GameDriver.atMenu();
		// passLevel() is called directly, without solving the room. The 1.1 s wait lets the doors
		// finish before next() taps the button.
		driver.openRoom(1).passLevel();
		driver.advance(1.1f);
		next(driver);
		assertEquals("Stage2", continueGame());

		// With rooms 1 to 5 passed, passing room 1 again keeps the progress.
		Constants.CURRENT_LEVEL = 5;
		// Saves progress as if rooms 1 to 5 were passed, so Continue would open Stage6. Passing
		// room 1 again must leave it there.
		Saver.saveLastLevel();
		driver = GameDriver.atMenu();
		driver.openRoom(1).passLevel();
		driver.advance(1.1f);
		next(driver);
		assertEquals("Stage6", continueGame());
	}

	@Test
	public void homeReturnsToTheMenuAndUnloadsTheRoom() {
		GameDriver driver = GameDriver.atMenu();
		driver.openRoom(4);
		// Copied before Home is tapped, so the textures can still be checked after leaving the
		// room.
		ArrayList<ITexture> textures = new ArrayList<ITexture>(TopRoom.clearList);
		TextureManager manager = driver.activity.getEngine().getTextureManager();
		assertTrue(manager.isTextureLoaded(textures.get(0)));
		// (240, 750) is the Home button. The scene is checked right after the tap, with no looper
		// time in between.
		driver.tap(240, 750);
		assertTrue(driver.activity.getEngine().getScene() instanceof MenuScene);
		for (ITexture texture : textures) {
			assertFalse(manager.isTextureLoaded(texture));
		}
	}

	@Test
	public void everyFifthRoomPassedShowsAnAd() {
		GameDriver driver = GameDriver.atMenu();
		for (int n = 1; n <= 5; n++) {
			// Five rooms in a row are passed. Exactly one show is recorded, and it is an
			// interstitial.
			driver.openRoom(n).passLevel();
		}
		assertEquals(1, Appodeal.shown.size());
		assertEquals(Appodeal.INTERSTITIAL, (int) Appodeal.shown.get(0));
	}
}
