/*
 * Solves each of rooms 2 to 30 through player input alone: taps, drags, multi-touch holds, code
 * entry, accelerometer readings and waits in engine time. open() gives each test a fresh driver at
 * the menu and the built room. Each test ends with assertOpens, which waits out the doors' slide.
 * tilt and grabAndDrop are the shared steps of room 11's crane.
 */
package com.evvarel.doors100.scenes;

import static org.junit.Assert.assertFalse;

import com.evvarel.doors100.vo.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each of rooms 2 to 30 is solved through the game with the input that solves it. */
@RunWith(RobolectricTestRunner.class)
public class Rooms2To30Test {
	/**
	 * Set by open(), so every test starts from a new game.
	 */
	private GameDriver d;
	private TopRoom room;

	private void open(int n) {
		d = GameDriver.atMenu();
		room = d.openRoom(n);
	}

	@Test
	public void room2() {
		open(2);
		// Both fingers are down at once: the second DOWN is sent as POINTER_DOWN with index 1.
		d.down(0, 75.5f, 269.5f);
		d.down(1, 405.5f, 269.5f);
		d.up(1);
		d.up(0);
		d.assertOpens(room);
	}

	@Test
	public void room3() {
		open(3);
		d.drag(411, 410, 420, 150);
		d.assertOpens(room);
	}

	@Test
	public void room4() {
		open(4);
		// Each F taps the spot at (50.5, 168) and each W the spot at (57, 367.5), in this order.
		for (char c : "FWFWWFWWFWWFWF".toCharArray()) {
			if (c == 'F') {
				d.tap(50.5f, 168);
			} else {
				d.tap(57, 367.5f);
			}
		}
		d.assertOpens(room);
	}

	@Test
	public void room5() {
		open(5);
		// A wrong code first leaves the doors shut. The right code typed on the still-open tab
		// then opens them.
		d.code(54, 249, "5452322");
		d.advance(1.5f);
		assertFalse(GameDriver.doorsOpen(room));
		d.keys("5452323");
		d.assertOpens(room);
	}

	@Test
	public void room6() {
		open(6);
		// The device is held upside down for 4 s, then upright again.
		d.accelerometer(0, -9, 0);
		d.advance(4);
		d.accelerometer(0, 9.8f, 0);
		d.assertOpens(room);
	}

	@Test
	public void room7() {
		open(7);
		d.shake();
		d.shake();
		d.shake();
		// Three shakes and a 2.1 s wait, then the item that appears is picked up and used.
		d.advance(2.1f);
		d.tap(173, 511);
		d.slot(0);
		d.tap(188.5f, 300);
		d.assertOpens(room);
	}

	@Test
	public void room8() {
		open(8);
		d.down(0, 413, 296.5f);
		// One finger is held for 6.1 s before it lifts.
		d.advance(6.1f);
		d.up(0);
		d.assertOpens(room);
	}

	@Test
	public void room9() {
		open(9);
		d.drag(79.5f, 511.5f, 420.5f, 330.5f);
		d.drag(188.5f, 511.5f, 420.5f, 183.5f);
		d.drag(297.5f, 511.5f, 55.5f, 183.5f);
		d.drag(407.5f, 511.5f, 55.5f, 330.5f);
		d.assertOpens(room);
	}

	@Test
	public void room10() {
		open(10);
		d.drag(437.5f, 433.5f, 150, 433.5f);
		d.tap(435, 548);
		d.slot(0);
		d.tap(68, 349.4f);
		d.slot(0);
		d.tap(412.9f, 204);
		d.advance(2.1f);
		d.tap(418.4f, 133.5f);
		d.slot(0);
		d.tap(188.5f, 300);
		d.assertOpens(room);
	}

	/** Tilt moves the crane while the hook is idle: ACC_X above 4 to the right, below -4 to the left. */
	private void tilt(float accX, float seconds) {
		// A z of 8 keeps the reading short of upright. The last reading returns to rest, so the
		// tilt lasts only the given time.
		d.accelerometer(accX, 0, 8);
		d.advance(seconds);
		d.accelerometer(0, 0, 9.8f);
	}

	/** Lowers the hook at rope x and waits for its round trip; then carries the catch to the hole. */
	private void grabAndDrop(float ropeX, float hookY) {
		// The tap lands 15 design px right of the rope's x, at hookY. The 2.6 s wait covers the
		// hook going down and back up.
		d.tap(ropeX + 15, hookY);
		d.advance(2.6f);
		// Tilting right for 2.5 s carries the crane to its right stop, and the tap at (390, 110)
		// drops the catch.
		tilt(5, 2.5f);
		d.tap(390, 110);
		d.advance(1.1f);
	}

	@Test
	public void room11() {
		open(11);
		d.advance(0.1f);
		// The hook hangs at the rope's design height 50, its box spanning y 50 to 130.
		grabAndDrop(25, 120);
		// From the right stop (397) the rope goes left 2 px a frame; a frame is 16 ms.
		for (float toy : new float[] { 100, 165, 228, 293, 293 }) {
			// For toy 100 with a scale of 1: (397 - 100) / 2 = 148.5 frames, and 148.5 × 0.016 s ≈
			// 2.38 s of tilt.
			tilt(-5, (397 - toy) * Constants.STAGE_SCALE_X / 2 * 0.016f);
			grabAndDrop(toy, 90);
		}
		d.assertOpens(room);
	}

	@Test
	public void room12() {
		open(12);
		d.drag(318, 228, 159, 100);
		d.drag(80, 180, 159, 420);
		d.drag(82, 278, 303, 321);
		d.assertOpens(room);
	}

	@Test
	public void room13() {
		open(13);
		int[] presses = { 2, 6, 9 };
		for (int reel = 0; reel < 3; reel++) {
			for (int i = 0; i < presses[reel]; i++) {
				// Each reel's button lies at x 25, with y 25, 81 or 135. Each press gets 0.6 s to
				// finish its turn.
				d.tap(25, new float[] { 25, 81, 135 }[reel]);
				d.advance(0.6f);
			}
		}
		d.assertOpens(room);
	}

	/** At 1152 px the scale 2.4 is not exact in float; reel 2's nine steps must still end on 60. */
	@Test
	@Config(qualifiers = "w576dp-h960dp-xhdpi")
	public void room13OpensOnA1152PixelWideScreen() {
		// The qualifiers give 576 dp at xhdpi, which is 1152 px, and the same presses must open
		// the room.
		room13();
	}

	@Test
	public void room14() {
		open(14);
		d.taps(442, 375, 436.5f, 193.5f);
		d.slot(0);
		d.tap(443, 105);
		d.slot(1);
		d.tap(123.5f, 403);
		d.assertOpens(room);
	}

	@Test
	public void room15() {
		open(15);
		d.taps(240, 95.5f, 430.5f, 292.5f);
		d.shake();
		d.advance(2.3f);
		d.tap(346.5f, 420.5f);
		d.slot(1);
		d.tap(239, 446);
		d.slot(0);
		d.tap(239, 494.5f);
		d.slot(2);
		d.taps(238.5f, 567.5f, 404.5f, 546.5f);
		d.assertOpens(room);
	}

	@Test
	public void room16() {
		open(16);
		d.tap(287, 523);
		d.slot(0);
		d.taps(61, 400, 61, 400);
		d.advance(2.1f);
		d.tap(426.5f, 420);
		d.slot(0);
		d.tap(291.5f, 300);
		d.assertOpens(room);
	}

	@Test
	public void room17() {
		open(17);
		// Three taps on one spot, then the third item is used first.
		d.taps(389, 447, 389, 447, 389, 447);
		d.slot(2);
		d.taps(168, 398.7f, 305.2f, 196.1f);
		d.slot(1);
		d.tap(271.2f, 261.7f);
		d.slot(0);
		d.tap(208.5f, 323);
		d.assertOpens(room);
	}

	@Test
	public void room18() {
		open(18);
		float[] s = { 102.5f, 122.5f, 202.5f, 122.5f, 241.5f, 122.5f, 241.5f, 222.5f, 240.5f, 263, 140.5f, 263,
				165.5f, 263, 165.5f, 163, 165.5f, 198, 265.5f, 198, 376.5f, 198, 376.5f, 98, 376.5f, 126.5f,
				276.5f, 126.5f, 317.5f, 126.5f, 317.5f, 226.5f, 317.8f, 400.8f, 417.8f, 400.8f };
		// Each group of four values is one drag: from (x, y) to (x, y).
		for (int i = 0; i < s.length; i += 4) {
			if (i == s.length - 4) {
				// A drag that does not start on the ball leaves it at stop 16.
				d.drag(317.8f, 500, 417.8f, 500);
				// The doors stay shut after the missed drag, so the last drag still has work to
				// do.
				d.advance(1.6f);
				assertFalse(GameDriver.doorsOpen(room));
			}
			d.drag(s[i], s[i + 1], s[i + 2], s[i + 3]);
			d.advance(0.6f);
		}
		d.assertOpens(room);
	}

	@Test
	public void room19() {
		open(19);
		d.code(59.5f, 280.5f, "342");
		d.assertOpens(room);
	}

	@Test
	public void room20() {
		open(20);
		d.tap(49.5f, 460);
		d.slot(0);
		// The fly rests on the plate (its 14th stop) from 35.8 s to 37.8 s after its route starts.
		d.advance(36.8f);
		d.tap(353.5f, 517);
		d.code(49, 391, "1013");
		d.assertOpens(room);
	}

	@Test
	public void room21() {
		open(21);
		d.code(50.5f, 273, "33322");
		d.assertOpens(room);
	}

	@Test
	public void room22() {
		open(22);
		d.code(51.5f, 384.5f, "3759");
		d.assertOpens(room);
	}

	@Test
	public void room23() {
		open(23);
		d.code(58.5f, 272.5f, "10101020");
		d.assertOpens(room);
	}

	@Test
	public void room24() {
		open(24);
		d.code(58.5f, 353.5f, "698820");
		d.assertOpens(room);
	}

	@Test
	public void room25() {
		open(25);
		// Round k puts k items in, then shakes. From the second round on, a drag comes first, so
		// six items go in over three rounds.
		for (int k = 1; k <= 3; k++) {
			if (k > 1) {
				d.drag(133.5f, 416, 53.5f, 136);
			}
			for (int i = 0; i < k; i++) {
				d.tap(106.5f, 538.5f);
				d.slot(0);
				d.tap(350, 455);
			}
			d.shake();
			d.advance(3.5f);
		}
		d.assertOpens(room);
	}

	@Test
	public void room26() {
		open(26);
		d.down(0, 49.5f, 196.5f);
		d.down(1, 425.5f, 196.5f);
		d.down(2, 49.5f, 367.5f);
		d.down(3, 425.5f, 367.5f);
		// All four fingers are held for 2.5 s. They lift in reverse order, and only pointer 0's
		// lift sends ACTION_UP.
		d.advance(2.5f);
		d.up(3);
		d.up(2);
		d.up(1);
		d.up(0);
		d.assertOpens(room);
	}

	@Test
	public void room27() {
		open(27);
		// Taps go up column x 164.5, then column x 238.5 and then column x 308.5.
		d.taps(164.5f, 412, 164.5f, 387, 164.5f, 362, 164.5f, 337, 164.5f, 312, 164.5f, 287, 164.5f, 262);
		d.taps(238.5f, 287, 238.5f, 262, 238.5f, 237, 238.5f, 211, 238.5f, 186, 238.5f, 412, 238.5f, 387,
				238.5f, 362, 238.5f, 337);
		d.taps(308.5f, 237, 308.5f, 211, 308.5f, 186, 308.5f, 412, 308.5f, 387);
		d.assertOpens(room);
	}

	@Test
	public void room28() {
		open(28);
		d.tap(236, 93.5f);
		d.slot(0);
		d.taps(90, 335.5f, 90, 336.5f);
		d.slot(0);
		d.tap(175, 493.5f);
		// The drag ends at x 10, near the left edge.
		d.drag(354.5f, 423.5f, 10, 423.5f);
		d.assertOpens(room);
	}

	@Test
	public void room29() {
		open(29);
		d.taps(172, 216, 238, 216, 304, 216, 172, 277, 304, 277, 106, 339, 172, 339, 304, 339, 304, 401, 370, 401);
		d.assertOpens(room);
	}

	@Test
	public void room30() {
		open(30);
		d.drag(50, 543, 58, 286);
		d.drag(91, 460, 58, 286);
		d.drag(424, 303, 58, 286);
		d.drag(50, 25, 58, 307);
		d.drag(478, 30, 64, 307.5f);
		d.assertOpens(room);
	}
}
