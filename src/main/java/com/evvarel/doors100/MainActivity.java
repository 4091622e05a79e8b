/*
 * Runs the game on AndEngine's activity lifecycle: onLoadEngine sizes the camera to the screen and
 * fills the shared Constants, onLoadResources loads textures, fonts and sounds, onLoadScene starts
 * on the preview screen and onLoadComplete starts listening to the accelerometer. The engine calls
 * these in that order, so each step relies on what the earlier ones left in Constants. After that
 * it passes accelerometer readings and volume keys to the game. It also gives the game's thread
 * ways to open dialogs, other apps and purchases, each posted to the UI thread.
 */
package com.evvarel.doors100;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.evvarel.doors100.objects.shop.MasterKeyStorage;
import com.evvarel.doors100.objects.shop.ShopItem;
import com.evvarel.doors100.scenes.SceneManager;
import com.evvarel.doors100.utils.Saver;
import com.evvarel.doors100.vo.Constants;
import com.evvarel.doors100.vo.enums.FontsEnum;
import com.evvarel.doors100.vo.enums.SoundsEnum;
import com.evvarel.doors100.vo.enums.TexturesEnum;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import billing.Billing;

public class MainActivity extends BaseGameActivity implements IAccelerometerListener {

	/**
	 * Ids for showGameDialog; onCreateDialog builds the matching dialog, and any other id goes to
	 * the default handling.
	 */
	public static final int DIALOG_QUIT = 228;
	public static final int DIALOG_ALL_ROOMS_DONE = 1488;
	// A shake is an acceleration well above gravity.
	private static final float SHAKE_ACCELERATION = 1.5f * SensorManager.GRAVITY_EARTH;

	@Override
	public Engine onLoadEngine() {
		// The camera is the screen; the 480x800 design scales to it.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Both sides are taken in screen pixels; the scale on each axis is that size over the
		// design size.
		Constants.CAMERA_WIDTH = metrics.widthPixels;
		Constants.CAMERA_HEIGHT = metrics.heightPixels;
		Constants.STAGE_SCALE_X = Constants.CAMERA_WIDTH / Constants.STAGE_WIDTH;
		Constants.STAGE_SCALE_Y = Constants.CAMERA_HEIGHT / Constants.STAGE_HEIGHT;
		// TextureFactory loads every image through defaultContext and defaultEngine, so both must
		// be set before onLoadResources runs.
		Constants.defaultContext = this;
		Constants.defaultResources = getResources();
		Constants.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The camera and the resolution policy use the same screen size, so the whole screen is
		// drawn. Sound is switched on for SoundsEnum.
		Constants.defaultEngine = new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT),
				new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT)).setNeedsSound(true));

		Saver.setSharedPreferences(getSharedPreferences(Saver.PREF_NAME, 0));
		// The saved level is read here, before the scene manager or any scene exists.
		Saver.loadLastLevel();
		MasterKeyStorage.getInstance().init(this);
		SceneManager.init(this);
		// Kept in Constants so FadeInScene, Inventory and the scenes reach the manager without
		// holding the activity.
		Constants.sceneManager = SceneManager.getManager();
		// Volume keys then change the music stream, which onKeyDown reads back through
		// getVolumeControlStream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		return Constants.defaultEngine;
	}

	@Override
	public void onLoadResources() {
		TexturesEnum.init();
		FontsEnum.init();
		SoundsEnum.init();
	}

	@Override
	public Scene onLoadScene() {
		// The preview is made current first, so the engine starts with the scene returned here.
		Constants.sceneManager.setPreviewScreen();
		return Constants.sceneManager.getCurrScene();
	}

	@Override
	public void onLoadComplete() {
		// Readings start only once loading is done, so Constants.ACC_* and IS_SHAKE get no reading
		// while loading.
		enableAccelerometerSensor(this);
	}

	@Override
	public void onAccelerometerChanged(AccelerometerData data) {
		Constants.ACC_X = data.getX();
		Constants.ACC_Y = data.getY();
		Constants.ACC_Z = data.getZ();
		// Example: at rest the length is about 9.81, under the threshold of about 14.71; a reading
		// of (10, 10, 5) gives sqrt(225) = 15 and counts as a shake. IS_SHAKE is rewritten on
		// every reading, so it holds only for the latest one.
		double size = Math.sqrt(data.getX() * data.getX() + data.getY() * data.getY() + data.getZ() * data.getZ());
		Constants.IS_SHAKE = size > SHAKE_ACCELERATION;
	}

	/**
	 * A volume key changes the volume-control stream on its press, as the system's own handling
	 * does (the window hands it to the media session service, which a host without one drops).
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// Every key-down, repeats included, moves the volume one step and shows the system
			// volume bar. Returning true keeps super from acting on the key as well.
			Constants.audioManager.adjustStreamVolume(getVolumeControlStream(), keyCode == KeyEvent.KEYCODE_VOLUME_UP
					? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** A volume key reaches the room after the system has changed the volume. */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Super runs first for every key and its result is returned unchanged; the room hears the
		// key only after it.
		boolean handled = super.onKeyUp(keyCode, event);
		// The null check skips the room while none has been set in Constants.currentStage.
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				&& Constants.currentStage != null) {
			Constants.currentStage.onKeyPressed();
		}
		return handled;
	}

	public void showGameDialog(final int id) {
		// Dialogs are shown on the UI thread, so code on the engine's thread can call this
		// directly.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showDialog(id);
			}
		});
	}

	/**
	 * The activity calls this the first time an id is shown and reuses that dialog for later
	 * showDialog calls.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_QUIT:
			// Yes finishes the activity. No has a null listener, so it only closes the dialog.
			return new AlertDialog.Builder(this)
					.setMessage(R.string.quit_question)
					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
					.setNegativeButton(R.string.no, null)
					.create();
		case DIALOG_ALL_ROOMS_DONE:
			return new AlertDialog.Builder(this)
					.setMessage(R.string.all_rooms_done)
					.setPositiveButton(R.string.ok, null)
					.create();
		default:
			return super.onCreateDialog(id);
		}
	}

	public void shareWithSms() {
		// The sms: URI names no recipient; the share text goes in the sms_body extra.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
		intent.putExtra("sms_body", getString(R.string.share_text));
		startActivityOnUiThread(intent);
	}

	public void downloadDownloadGuide() {
		startActivityOnUiThread(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.guide_url))));
	}

	public void downloadDownloadCartoon() {
		startActivityOnUiThread(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.cartoon_url))));
	}

	/** Buys the item's SKU through the billing service; a paid purchase is consumed at once. */
	public void buyItem(final ShopItem item) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only a finish with paid true consumes the item; an unpaid finish leaves it as it
				// was.
				Billing.purchase(item.getSku(), new Billing.Listener() {
					@Override
					public void onPurchaseFinished(String sku, boolean paid) {
						if (paid) {
							item.onConsume();
						}
					}
				});
			}
		});
	}

	private void startActivityOnUiThread(final Intent intent) {
		// startActivity is posted to the UI thread so the intent helpers can be called from the
		// game's thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startActivity(intent);
			}
		});
	}
}
