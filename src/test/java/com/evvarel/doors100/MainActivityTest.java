package com.evvarel.doors100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvarel.doors100.scenes.GameDriver;
import com.evvarel.doors100.scenes.MenuScene;
import com.evvarel.doors100.scenes.PreviewScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsThePreviewThenTheMenu() {
		GameDriver driver = new GameDriver();
		assertTrue(driver.activity.getEngine().getScene() instanceof PreviewScene);
		driver.advance(4.0f);
		assertTrue(driver.activity.getEngine().getScene() instanceof PreviewScene);
		driver.advance(0.5f);
		assertTrue(driver.activity.getEngine().getScene() instanceof MenuScene);
	}
}
