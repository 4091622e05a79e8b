/*
 * Drives MainActivity through GameDriver under Robolectric. It checks the start-up scenes, the
 * quit dialog, and the intents that the menu's share and guide controls send.
 */
package com.evvarel.doors100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;

import com.evvarel.doors100.scenes.GameDriver;
import com.evvarel.doors100.scenes.MenuScene;
import com.evvarel.doors100.scenes.PreviewScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsThePreviewThenTheMenu() {
		GameDriver driver = new GameDriver();
		assertTrue(driver.activity.getEngine().getScene() instanceof PreviewScene);
		// After 4 seconds the preview is still current and by 4.5 the menu is, so the switch falls
		// between the two.
		driver.advance(4.0f);
		assertTrue(driver.activity.getEngine().getScene() instanceof PreviewScene);
		driver.advance(0.5f);
		assertTrue(driver.activity.getEngine().getScene() instanceof MenuScene);
	}

	@Test
	public void exitAsksAndYesFinishes() {
		GameDriver driver = GameDriver.atMenu();
		// The exit dialog must show without finishing the activity; only its positive button
		// finishes it.
		driver.tap(235.5f, 75);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(driver.activity.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.advance(0.1f);
		assertTrue(driver.activity.isFinishing());
	}

	@Test
	public void tellAFriendSendsAnSms() {
		GameDriver driver = GameDriver.atMenu();
		driver.tap(421, 63);
		Intent intent = shadowOf(driver.activity).getNextStartedActivity();
		assertEquals("sms", intent.getData().getScheme());
		// The body must carry the app's store link taken from the share text.
		assertTrue(intent.getStringExtra("sms_body").contains("market://details?id=com.evvarel.doors100"));
	}

	@Test
	public void getGuideOpensAView() {
		GameDriver driver = GameDriver.atMenu();
		driver.tap(150, 270);
		assertEquals(Intent.ACTION_VIEW, shadowOf(driver.activity).getNextStartedActivity().getAction());
	}
}
