/*
 * Drives a Robolectric-hosted MainActivity the way a player does, so the tests can go through the
 * game's own input paths. The constructor resets the static game state in Constants, registers a
 * shadow accelerometer and sets up the activity. After that, a test moves engine time by idling
 * the paused main looper for a span. Touches given in design coordinates are scaled by
 * STAGE_SCALE_X and STAGE_SCALE_Y and kept per pointer id. Each change of a pointer is sent as one
 * multi-pointer MotionEvent to the window's decor view. openRoom and waitForRoom run the looper
 * until the current TopRoom reports that it is loaded, while sensor readings and key presses go
 * through the shadow SensorManager and the activity.
 */
package com.evvarel.doors100.scenes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.appodeal.ads.Appodeal;
import com.evvarel.doors100.MainActivity;
import com.evvarel.doors100.vo.Constants;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

/** Plays the game the way a player does: touches at design coordinates and engine time. */
public class GameDriver {
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	/**
	 * The same sensor object is registered in the constructor and set on every event that
	 * accelerometer() builds, so listeners registered for it receive those events.
	 */
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	/**
	 * Keyed by pointer id. A TreeMap keeps the ids in ascending order, so the order of pointers in
	 * dispatch() and the index from index() always agree.
	 */
	private final Map<Integer, float[]> pointers = new TreeMap<Integer, float[]>();
	/**
	 * Set when the first pointer goes down and reused for every later event of that gesture, as
	 * Android expects a gesture to share one down time.
	 */
	private long downTime;

	public GameDriver() {
		// These fields are static, so one test that builds several drivers would otherwise start
		// the later ones with the progress and stage that the earlier driver left behind.
		Constants.COMPLETED_LEVELS = 0;
		Constants.CURRENT_LEVEL = 0;
		Constants.CHRISTMAS_COMPLETED_LEVELS = 0;
		Constants.CHRISTMAS_CURRENT_LEVEL = 0;
		Constants.currentStage = null;
		Constants.ACC_X = Constants.ACC_Y = Constants.ACC_Z = 0;
		Constants.IS_SHAKE = false;
		// Emptied so that an ad count checked in a test counts only what this driver's game has
		// shown.
		Appodeal.shown.clear();
		shadowOf(sensorManager()).addSensor(accelerometer);
		// On a device a room's loading task starts long after the room's constructor has returned; on a
		// busy machine it could overtake the room's field initializers, so it starts after this message.
		ShadowPausedAsyncTask.overrideExecutor(task -> new Handler(Looper.getMainLooper()).post(() -> new Thread(task).start()));
		// setup() takes the activity through create, start, resume and visible, so the engine and
		// its scenes exist when the constructor returns.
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
		// idleFor runs every main-looper task that falls due within the span and moves SystemClock
		// forward, so engine updates and the event times in dispatch() both move. For example,
		// advance(1.1f) idles for 1100 ms, and the cast truncates any fraction of a millisecond.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Opens room n the game's way and waits until it is built. */
	public TopRoom openRoom(int n) {
		// CURRENT_LEVEL counts from zero here, so room 1 is level 0 and room 30 is level 29.
		Constants.CURRENT_LEVEL = n - 1;
		Constants.sceneManager.setGameScreen();
		return waitForRoom();
	}

	public TopRoom waitForRoom() {
		TopRoom room = (TopRoom) Constants.currentStage;
		// The deadline uses wall-clock time because the loading task runs on a real thread that
		// looper time does not drive. Twenty seconds pass before the wait gives up with an
		// AssertionError.
		long deadline = System.currentTimeMillis() + 20000;
		while (!room.isLoaded()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("room not loaded");
			}
			// Idling runs whatever has been posted to the main looper, including the post that
			// starts the loader thread and any work the loader hands back. yield gives that thread
			// a chance to run between checks.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		return room;
	}

	/** Waits out the doors' 1 s slide and checks that both are open. */
	public void assertOpens(TopRoom room) {
		// The extra 0.1 s past the 1 s slide keeps the check from landing on the slide's last
		// frame.
		advance(1.1f);
		assertTrue(doorsOpen(room));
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
			// Ten evenly spaced MOVE events, and step 10 lands exactly on the target. For example,
			// drag(0, 0, 100, 0) moves to x 10, 20 and so on up to 100 before the UP.
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	/** Taps each (x, y) pair in turn. */
	public void taps(float... xy) {
		for (int i = 0; i < xy.length; i += 2) {
			tap(xy[i], xy[i + 1]);
		}
	}

	/** Taps the item in inventory slot i. */
	public void slot(int i) {
		// Slots are 85 design px apart along y 652.5, starting at x 70, so slot 2 is at (240,
		// 652.5).
		tap(70 + 85 * i, 652.5f);
	}

	/** Opens a room's code tab with its show-tab spot at (x, y) and presses the digits. */
	public void code(float x, float y, String digits) {
		tap(x, y);
		keys(digits);
	}

	/** Presses digits on an open code tab: 1 to 9 in rows of three, 0 below the 8. */
	public void keys(String digits) {
		for (char c : digits.toCharArray()) {
			// Maps '1' to '9' onto keys 0 to 8 and '0' onto key 10. With 10 % 3 = 1 and 10 / 3 =
			// 3, the 0 sits in the middle column of a fourth row. For example, '5' gives key 4 and
			// a tap at (240, 350), and '0' gives a tap at (240, 510).
			int key = c == '0' ? 10 : c - '1';
			tap(160 + 80 * (key % 3), 270 + 80 * (key / 3));
		}
	}

	/** The first pointer's DOWN, MOVE or UP at design coordinates. */
	public void touch(int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN) {
			down(0, x, y);
		} else if (action == MotionEvent.ACTION_MOVE) {
			move(0, x, y);
		} else {
			// Any other action lifts pointer 0. The coordinates of an UP are ignored, so the event
			// carries the last position that DOWN or MOVE stored.
			up(0);
		}
	}

	/** Puts pointer id down at design coordinates while the other pointers stay down. */
	public void down(int id, float x, float y) {
		// Stored already scaled to device pixels, because dispatch() sends the stored values
		// unchanged.
		pointers.put(id, new float[] { x * Constants.STAGE_SCALE_X, y * Constants.STAGE_SCALE_Y });
		if (pointers.size() == 1) {
			downTime = SystemClock.uptimeMillis();
			dispatch(MotionEvent.ACTION_DOWN);
		} else {
			// The index is computed after put(), so it counts the new pointer, and it goes into
			// the action's pointer-index bits.
			dispatch(MotionEvent.ACTION_POINTER_DOWN | (index(id) << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
		}
	}

	public void move(int id, float x, float y) {
		pointers.put(id, new float[] { x * Constants.STAGE_SCALE_X, y * Constants.STAGE_SCALE_Y });
		dispatch(MotionEvent.ACTION_MOVE);
	}

	public void up(int id) {
		// The event is sent before the pointer is removed, so the lifting pointer is still in it.
		// Only the last pointer lifted sends a plain ACTION_UP.
		dispatch(pointers.size() == 1 ? MotionEvent.ACTION_UP
				: MotionEvent.ACTION_POINTER_UP | (index(id) << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
		pointers.remove(id);
	}

	private int index(int id) {
		// Returns the rank of id among the ids that are down: with ids 0, 2 and 3 down, id 2 has
		// index 1.
		return new java.util.ArrayList<Integer>(pointers.keySet()).indexOf(id);
	}

	private void dispatch(int action) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers.size()];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers.size()];
		int i = 0;
		for (Map.Entry<Integer, float[]> pointer : pointers.entrySet()) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = pointer.getKey();
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = pointer.getValue()[0];
			coords[i].y = pointer.getValue()[1];
			i++;
		}
		// Besides the pointers, the event carries zero meta state, zero button state, precision 1
		// on both axes, and zero for the device id, edge flags, source and flags.
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, pointers.size(), properties, coords,
				0, 0, 1, 1, 0, 0, 0, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		// The event is dispatched synchronously, so it can go back to the pool once
		// dispatchTouchEvent returns.
		event.recycle();
	}

	/** An accelerometer reading in m/s2, as the device's sensor gives it. */
	public void accelerometer(float x, float y, float z) {
		shadowOf(sensorManager()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { x, y, z }).build());
	}

	/** A shake: one strong reading, then the device at rest upright again. */
	public void shake() {
		// A reading of 25 on x stands well above the 9.8 of gravity, and the second reading puts
		// gravity back on y, as when the device is held upright.
		accelerometer(25, 0, 9.8f);
		advance(0.1f);
		accelerometer(0, 9.8f, 0);
		advance(0.1f);
	}

	public void pressKey(int keyCode) {
		// A key press is sent as a DOWN followed by an UP.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	private static SensorManager sensorManager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}
}
