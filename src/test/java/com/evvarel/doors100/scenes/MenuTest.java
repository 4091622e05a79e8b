/*
 * Checks the main menu with taps at design coordinates. Continue opens the first open room. The
 * level page shows locks and digits, moves between pages and opens an open level, and the
 * Christmas page locks rooms past the first. The private lists of MenuScene are read by reflection
 * to check which sprites are visible.
 */
package com.evvarel.doors100.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.vo.Constants;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@SuppressWarnings("unchecked")
	private static <T> List<T> field(Object menu, String name) throws Exception {
		java.lang.reflect.Field field = MenuScene.class.getDeclaredField(name);
		field.setAccessible(true);
		return (List<T>) field.get(menu);
	}

	@Test
	public void continueOpensTheFirstOpenRoom() {
		GameDriver driver = GameDriver.atMenu();
		driver.tap(248.5f, 200.5f);
		assertEquals("Stage1", driver.waitForRoom().getClass().getSimpleName());
	}

	@Test
	public void levelPageLocksPagesAndOpensRooms() throws Exception {
		GameDriver driver = GameDriver.atMenu();
		MenuScene menu = (MenuScene) driver.activity.getEngine().getScene();
		// (248.5, 340) opens the level page.
		driver.tap(248.5f, 340);
		List<StageSprite> blocks = field(menu, "level_blocks");
		List<StageSprite> locks = field(menu, "level_locks");
		List<StageObject> digits = field(menu, "numbers");
		// Page 1, nothing completed: level 1 is open and shows "01", level 2 is locked.
		assertTrue(blocks.get(0).isVisible());
		assertFalse(locks.get(0).isVisible());
		assertTrue(digits.get(1).isVisible());
		assertEquals(1, digits.get(1).getCurrentTileIndex());
		assertTrue(locks.get(1).isVisible());
		assertFalse(digits.get(2).isVisible());

		// Left stops at page 1; right goes to page 4 and stops there.
		driver.tap(62, 538);
		// The first block's value is 0 on page 1, so the left tap did not move the page.
		assertEquals(0, (int) blocks.get(0).getValue());
		for (int i = 0; i < 4; i++) {
			driver.tap(417, 538);
		}
		// After four right taps the first block's value is 75. Four taps from page 1 would reach a
		// fifth page if right did not stop at page 4.
		assertEquals(75, (int) blocks.get(0).getValue());
		// Three left taps bring page 4 back to page 1.
		driver.tap(62, 538);
		driver.tap(62, 538);
		driver.tap(62, 538);

		// A locked level opens nothing; Home goes back to the menu buttons.
		driver.tap(152, 70);
		assertTrue(driver.activity.getEngine().getScene() == menu);
		driver.tap(241, 546);
		// Home hides the level blocks. The next tap reopens the page, and (64, 70) opens level 1.
		assertFalse(blocks.get(0).isVisible());
		driver.tap(248.5f, 340);
		driver.tap(64, 70);
		assertEquals(0, (int) Constants.CURRENT_LEVEL);
		assertEquals("Stage1", driver.waitForRoom().getClass().getSimpleName());
	}

	@Test
	public void christmasPageLocksAndOpensRooms() throws Exception {
		GameDriver driver = GameDriver.atMenu();
		MenuScene menu = (MenuScene) driver.activity.getEngine().getScene();
		// This tap opens the Christmas page, and the locks are checked without reopening it.
		driver.tap(240, 134); // Christmas, above Continue
		List<StageSprite> locks = field(menu, "christmasLevelsLocks");
		// Nothing passed: room 101 is open, 102 to 120 are locked.
		assertFalse(locks.get(0).isVisible());
		// Indices 1 to 19 stand for rooms 102 to 120.
		for (int i = 1; i < 20; i++) {
			assertTrue(locks.get(i).isVisible());
		}
		// A locked room opens nothing, and the menu's Continue under the page takes no tap.
		driver.tap(152, 70);
		driver.tap(248.5f, 200.5f);
		assertTrue(driver.activity.getEngine().getScene() == menu);
		driver.tap(241, 546); // Home
		// After Home, Continue takes taps again.
		driver.tap(248.5f, 200.5f);
		assertEquals("Stage1", driver.waitForRoom().getClass().getSimpleName());
	}
}
