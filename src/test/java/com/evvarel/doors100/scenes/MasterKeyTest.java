/*
 * Checks the master key button in a room, its confirm popup and the key shop. The key count lives
 * in the game's SharedPreferences under "keysNumber", and startWithKeys writes it before the
 * activity starts. counter() reads the number shown on the button by searching the room's entity
 * tree. After no key is stored, the button shows 7, and a confirmed key passes the room and lowers
 * the count. With no key left, the shop opens, and a shop item gives its keys only on a paid
 * answer.
 */
package com.evvarel.doors100.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.evvarel.doors100.objects.Label;
import com.evvarel.doors100.objects.shop.MasterKeyButton;
import com.evvarel.doors100.objects.shop.MasterKeyConfirmPopup;
import com.evvarel.doors100.objects.shop.MasterKeyShop;
import com.evvarel.doors100.utils.Saver;
import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import billing.Billing;

@RunWith(RobolectricTestRunner.class)
public class MasterKeyTest {
	// Design coordinates: the key button, the popup's OK and Cancel, the shop's Close.
	private static final float KEY_X = 438, KEY_Y = 42, OK_X = 140, CANCEL_X = 340, POPUP_Y = 420, CLOSE_X = 440, CLOSE_Y = 43;

	@Test
	public void keyButtonShowsTheStoredCount() {
		// With no stored count, the button shows 7.
		assertEquals("7", counter(GameDriver.atMenu().openRoom(1)));
		GameDriver driver = startWithKeys(3);
		TopRoom room = driver.openRoom(13);
		assertEquals("3", counter(room));
		driver.tap(440, 555); // the lower position
		assertTrue(find(room.mainScene, MasterKeyConfirmPopup.class).isOpen());
	}

	@Test
	public void aKeyPassesTheRoomOnOkOnly() {
		GameDriver driver = GameDriver.atMenu();
		TopRoom room = driver.openRoom(1);
		MasterKeyConfirmPopup popup = find(room.mainScene, MasterKeyConfirmPopup.class);
		driver.tap(KEY_X, KEY_Y);
		assertTrue(popup.isOpen());
		driver.tap(CANCEL_X, POPUP_Y);
		// 1.2 s covers the popup closing and the 1 s slide of the doors.
		driver.advance(1.2f);
		assertFalse(popup.isOpen());
		assertFalse(GameDriver.doorsOpen(room));
		assertEquals("7", counter(room));

		driver.tap(KEY_X, KEY_Y);
		driver.tap(OK_X, POPUP_Y);
		driver.advance(1.2f);
		assertTrue(GameDriver.doorsOpen(room));
		assertEquals("6", counter(room));
		// The lowered count is written to preferences at once, not only shown.
		assertEquals(6, prefs().getInt("keysNumber", -1));
		// Once the doors are open, the key button no longer opens the popup.
		driver.tap(KEY_X, KEY_Y);
		assertFalse(popup.isOpen());
	}

	@Test
	public void theShopOpensWhenNoKeyIsLeft() {
		GameDriver driver = startWithKeys(1);
		TopRoom room = driver.openRoom(1);
		MasterKeyShop shop = find(room.mainScene, MasterKeyShop.class);
		driver.tap(KEY_X, KEY_Y);
		driver.tap(OK_X, POPUP_Y);
		// The shop is still fully transparent at 1.0 s and fully shown by 1.3 s, so it appears
		// only after the doors have opened.
		driver.advance(1.0f);
		assertEquals(0, shop.getAlpha(), 0);
		driver.advance(0.3f);
		assertEquals(1, shop.getAlpha(), 0);
		driver.tap(239, 299.5f); // the next-level button behind the open doors
		driver.advance(2);
		assertSame(room, Constants.currentStage);
		driver.tap(CLOSE_X, CLOSE_Y);
		assertFalse(shop.isOpen());
		// 0.2 s lets the shop's close finish before the key button is tapped again.
		driver.advance(0.2f);
		driver.tap(KEY_X, KEY_Y);
		assertTrue(shop.isOpen());
	}

	@Test
	public void aShopButtonBuysItsItemOnlyWhenPaid() {
		int[] rewards = { 2, 5, 20, 50 };
		for (int i = 0; i < 4; i++) {
			// Each item gets a fresh game with zero keys, so the first tap on the key button opens
			// the shop directly.
			GameDriver driver = startWithKeys(0);
			TopRoom room = driver.openRoom(1);
			MasterKeyShop shop = find(room.mainScene, MasterKeyShop.class);
			driver.tap(KEY_X, KEY_Y);
			driver.advance(0.2f);
			// The items form a 2 by 2 grid. i = 0 is at (140, 356), i = 1 at (340, 356), i = 2 at
			// (140, 489) and i = 3 at (340, 489).
			float x = i % 2 == 0 ? 140 : 340, y = i < 2 ? 356 : 489;
			driver.tap(x, y);
			assertEquals("0", counter(room));
			assertTrue(shop.isOpen());
			// Without this call the first tap left the count at 0 and the shop open. After it, the
			// same tap adds rewards[i] keys and closes the shop.
			Billing.answerNextPaid();
			driver.tap(x, y);
			assertEquals(String.valueOf(rewards[i]), counter(room));
			assertEquals(rewards[i], prefs().getInt("keysNumber", -1));
			assertFalse(shop.isOpen());
		}
	}

	private static GameDriver startWithKeys(int keys) {
		// commit() writes synchronously, so the value is stored before atMenu() creates the
		// activity that reads it.
		prefs().edit().putInt("keysNumber", keys).commit();
		return GameDriver.atMenu();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Saver.PREF_NAME, 0);
	}

	private static String counter(TopRoom room) {
		// The count is the text of the first Label under the first MasterKeyButton in the room's
		// scene.
		return find(find(room.mainScene, MasterKeyButton.class), Label.class).getText();
	}

	/**
	 * Searches depth first, with a node checked before its children, and the entity itself counts.
	 * It returns the first match or null.
	 */
	private static <T> T find(IEntity entity, Class<T> type) {
		if (type.isInstance(entity)) {
			return type.cast(entity);
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			T found = find(entity.getChild(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
