/*
 * Checks the inventory and the code tab through room 1 and room 5. Five test items go into the
 * inventory and are then selected, hidden and removed with taps on their slots. A second test
 * makes sure key presses sent before the code tab is shown do not count toward the code.
 */
package com.evvarel.doors100.scenes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evvarel.doors100.objects.Inventory;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.vo.enums.TexturesEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InventoryAndCodeTabTest {

	@Test
	public void inventoryFillsSlotsSelectsAndGivesItemsBack() {
		GameDriver driver = GameDriver.atMenu();
		GameScene scene = driver.openRoom(1).mainScene;
		Inventory inventory = scene.getInventory();
		StageSprite[] items = new StageSprite[5];
		for (int i = 0; i < items.length; i++) {
			// Each test item reuses an existing texture region. It starts hidden and is attached
			// and registered as a touch area, so the later checks can see whether hideSelectedItem
			// and removeSelectedItem unregister it.
			items[i] = new StageSprite(200, 300, 40, 40, TexturesEnum.LOCK_LEVEL.getTextureRegion(), 0);
			items[i].setVisible(false);
			scene.attachChild(items[i]);
			scene.registerTouchArea(items[i]);
			// The inventory is not full before each of the five adds and is full after the fifth,
			// which puts its capacity at five.
			assertFalse(inventory.isFull());
			inventory.addItem(items[i]);
			assertTrue(items[i].isVisible());
		}
		assertTrue(inventory.isFull());

		// A second tap on the selected item keeps it selected.
		driver.slot(1);
		// The second tap on slot 1 must not clear the selection.
		driver.slot(1);
		assertSame(items[1], inventory.getSelectedItem());

		// A hidden item leaves its slot but can still be touched; a removed one cannot.
		inventory.hideSelectedItem();
		// One assertFalse covers three checks: the item is hidden, it is out of the inventory, and
		// the inventory is no longer full.
		assertFalse(items[1].isVisible() || inventory.isInventoryItem(items[1]) || inventory.isFull());
		assertTrue(scene.getTouchAreas().contains(items[1]));
		// Selects items[2], so removeSelectedItem acts on it.
		driver.slot(2);
		inventory.removeSelectedItem();
		assertFalse(scene.getTouchAreas().contains(items[2]));
		assertNull(inventory.getSelectedItem());
	}

	@Test
	public void codeTabTakesNoKeysWhileHidden() {
		GameDriver driver = GameDriver.atMenu();
		TopRoom room = driver.openRoom(5);
		// Keys pressed while the tab is hidden would spoil the entry made after it is shown.
		driver.keys("99");
		// The correct code must still work after the stray "99".
		driver.code(54, 249, "5452323");
		driver.advance(1.1f);
		assertTrue(GameDriver.doorsOpen(room));
	}
}
