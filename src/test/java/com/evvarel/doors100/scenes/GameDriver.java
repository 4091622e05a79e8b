package com.evvarel.doors100.scenes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.appodeal.ads.Appodeal;
import com.evvarel.doors100.MainActivity;
import com.evvarel.doors100.vo.Constants;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays the game the way a player does: touches at design coordinates and engine time. */
public class GameDriver {
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;

	public GameDriver() {
		Constants.COMPLETED_LEVELS = 0;
		Constants.CURRENT_LEVEL = 0;
		Constants.currentStage = null;
		Constants.IS_SHAKE = false;
		Appodeal.shown.clear();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** Starts and waits out the preview, so the main menu shows. */
	public static GameDriver atMenu() {
		GameDriver driver = new GameDriver();
		driver.advance(4.5f);
		return driver;
	}

	public void advance(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Opens room n the game's way and waits until it is built. */
	public TopRoom openRoom(int n) {
		Constants.CURRENT_LEVEL = n - 1;
		Constants.sceneManager.setGameScreen();
		return waitForRoom();
	}

	public TopRoom waitForRoom() {
		TopRoom room = (TopRoom) Constants.currentStage;
		long deadline = System.currentTimeMillis() + 20000;
		while (!room.isLoaded()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("room not loaded");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		return room;
	}

	public static boolean doorsOpen(TopRoom room) {
		return room.leftDoor.isOpen() && room.rightDoor.isOpen();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int step = 1; step <= 10; step++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	/** One pointer's event at design coordinates. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * Constants.STAGE_SCALE_X, y * Constants.STAGE_SCALE_Y, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
	}
}
