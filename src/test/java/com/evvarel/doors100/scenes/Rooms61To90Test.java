/*
 * Plays rooms 61 to 90 under Robolectric, one test per room. Each test is a scripted run of taps,
 * drags, raw touches, accelerometer readings, inventory slot picks and waits, all sent through one
 * GameDriver. Each test opens its room with openRoom and keeps the returned TopRoom, whose doors
 * assertOpens or doorsOpen checks at the end. Coordinates are fixed screen points, so each
 * solution depends on the order of steps and on the timed waits between them.
 */
package com.evvarel.doors100.scenes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.evvarel.doors100.scenes.stages.Stage69;
import com.evvarel.doors100.vo.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Rooms61To90Test {

	/**
	 * JUnit builds a new instance of this class for each test method, so every test gets its own
	 * driver that starts at the menu.
	 */
	private final GameDriver driver = GameDriver.atMenu();

	@Test
	public void room61() {
		TopRoom room = driver.openRoom(61);
		driver.shake();
		// The four-second wait after the shake comes before any fly is dragged.
		driver.advance(4);
		// Each fly onto the resting spider (3,19)-(122,102); fly 2 is grabbed clear of the master key.
		driver.drag(48.5f, 249, 62.5f, 60.5f);
		driver.drag(48.5f, 404, 62.5f, 60.5f);
		// Every drag ends inside the spider's box. This third one starts at (394,48) and ends at
		// (28,60), not at (62.5,60.5) like the others.
		driver.drag(394, 48, 28, 60);
		driver.drag(428.5f, 373, 62.5f, 60.5f);
		driver.assertOpens(room);
	}

	@Test
	public void room62() {
		TopRoom room = driver.openRoom(62);
		// Upside down and shaken in the same reading.
		driver.accelerometer(0, -25, 0);
		driver.advance(0.6f);
		// The second reading keeps the device upside down but without the shake, and it lasts
		// through the drag that follows.
		driver.accelerometer(0, -9.8f, 0);
		driver.drag(238.5f, 470, 238.5f, 143);
		driver.assertOpens(room);
	}

	@Test
	public void room63() {
		TopRoom room = driver.openRoom(63);
		driver.tap(90, 510);
		// slot(0) picks the first inventory slot just before the next tap on the scene.
		driver.slot(0);
		driver.tap(316.5f, 515);
		driver.drag(422, 255, 389, 105);
		driver.shake();
		driver.advance(2);
		driver.tap(320, 441);
		driver.slot(0);
		driver.tap(188.5f, 300);
		driver.assertOpens(room);
	}

	@Test
	public void room64() {
		TopRoom room = driver.openRoom(64);
		// Fill with alternating bottom taps, then alternating top taps, faster than the drain.
		for (int i = 0; i < 30; i++) {
			// Even i taps the left point x 59 and odd i the right point x 419. Each side gets 15
			// of the 30 taps, and one pass lasts 1.5 s (30 × 0.05).
			driver.tap(i % 2 == 0 ? 59 : 419, 374);
			driver.advance(0.05f);
		}
		for (int i = 0; i < 30; i++) {
			driver.tap(i % 2 == 0 ? 419 : 59, 209);
			driver.advance(0.05f);
		}
		driver.assertOpens(room);
	}

	@Test
	public void room65() {
		TopRoom room = driver.openRoom(65);
		// Hold the bottom wheel by releasing off it; then only the top wheel turns.
		driver.touch(MotionEvent.ACTION_DOWN, 239.5f, 360.5f);
		driver.touch(MotionEvent.ACTION_MOVE, 60, 500);
		driver.touch(MotionEvent.ACTION_UP, 60, 500);
		// The three taps land on the top wheel at y 238.5 while the bottom wheel is held.
		for (int i = 0; i < 3; i++) {
			driver.tap(239.5f, 238.5f);
		}
		driver.assertOpens(room);
	}

	@Test
	public void room66() {
		TopRoom room = driver.openRoom(66);
		driver.code(48.5f, 96.5f, "454666");
		driver.assertOpens(room);
	}

	@Test
	public void room67() {
		TopRoom room = driver.openRoom(67);
		driver.code(143.5f, 99.5f, "3245");
		driver.assertOpens(room);
	}

	@Test
	public void room68() {
		TopRoom room = driver.openRoom(68);
		// The deck's front door steps with the arrows; an opened door goes to the back by itself.
		String steps = "<d<<<dd<<d>>d";
		// '<' taps the left arrow at x 62 and '>' the right arrow at x 419. 'd' taps the door at
		// (188.5,300) and then waits 1.2 s before the next step.
		for (char c : steps.toCharArray()) {
			if (c == 'd') {
				driver.tap(188.5f, 300);
				driver.advance(1.2f);
			} else {
				driver.tap(c == '<' ? 62 : 419, 292);
			}
		}
		// The test checks doorsOpen directly instead of calling assertOpens, because it goes on to
		// leave through the door.
		assertTrue(GameDriver.doorsOpen(room));
		// After the tap at (239,299.5) and a wait of 1.05 s, waitForRoom lets the stage change, so
		// Constants.currentStage can then be checked as Stage69.
		driver.tap(239, 299.5f);
		driver.advance(1.05f);
		driver.waitForRoom();
		assertTrue(Constants.currentStage instanceof Stage69);
	}

	@Test
	public void room69() {
		TopRoom room = driver.openRoom(69);
		driver.code(56.5f, 51, "1012");
		// Three more key presses follow the first code, before the tap at (60.5,362.5).
		driver.keys("666");
		driver.tap(60.5f, 362.5f);
		driver.assertOpens(room);
	}

	@Test
	public void room70() {
		TopRoom room = driver.openRoom(70);
		driver.code(53, 276.5f, "135333");
		driver.assertOpens(room);
	}

	@Test
	public void room71() {
		TopRoom room = driver.openRoom(71);
		// An x reading of -9 tilts one way for the left drag, from y 155.5 down to 378. Then x 9
		// tilts the other way for the right drag, from 388.5 up to 162.
		driver.accelerometer(-9, 4, 0);
		driver.drag(53, 155.5f, 53, 378);
		driver.accelerometer(9, 4, 0);
		driver.drag(427, 388.5f, 427, 162);
		driver.assertOpens(room);
	}

	@Test
	public void room72() {
		TopRoom room = driver.openRoom(72);
		driver.tap(241.5f, 584);
		driver.slot(0);
		driver.tap(240.5f, 239);
		// Saw it end to end: 15 alternate ends.
		driver.touch(MotionEvent.ACTION_DOWN, 80, 220);
		// The finger goes down at x 80. Even i then moves it to x 40 and odd i to x 125, giving 8
		// moves to 40 and 7 to 125. The last move ends at x 40, where the finger lifts.
		for (int i = 0; i < 15; i++) {
			driver.touch(MotionEvent.ACTION_MOVE, i % 2 == 0 ? 40 : 125, 220);
		}
		driver.touch(MotionEvent.ACTION_UP, 40, 220);
		driver.assertOpens(room);
	}

	@Test
	public void room73() {
		TopRoom room = driver.openRoom(73);
		// R taps x 299.5 and L taps x 178.5, 0.3 s apart. The string is 13 R, then 7 L, then 5 R,
		// 25 taps in all.
		for (char c : "RRRRRRRRRRRRRLLLLLLLRRRRR".toCharArray()) {
			driver.tap(c == 'L' ? 178.5f : 299.5f, 206);
			driver.advance(0.3f);
		}
		driver.assertOpens(room);
	}

	@Test
	public void room74() {
		TopRoom room = driver.openRoom(74);
		// Sticks m(iddle), l(eft), r(ight) toggle; p prints "1", "/", "X", "/", "1".
		for (char c : "lrpmlprprplmp".toCharArray()) {
			// m, l and r tap x 241, 185.5 and 298.5 at y 368, while p taps (59.5,262.5). The
			// string holds five p, one for each printed mark.
			driver.tap(c == 'm' ? 241 : c == 'l' ? 185.5f : c == 'r' ? 298.5f : 59.5f, c == 'p' ? 262.5f : 368);
		}
		driver.assertOpens(room);
	}

	@Test
	public void room75() {
		TopRoom room = driver.openRoom(75);
		// The seven shelf points are tapped in this order here and replayed unchanged after the
		// key step.
		float[][] shelves = { { 454.5f, 401 }, { 61, 404 }, { 455.5f, 253.5f }, { 61.5f, 90 }, { 393, 337 },
				{ 379.5f, 89 }, { 60.5f, 330 } };
		for (float[] s : shelves) {
			driver.tap(s[0], s[1]);
		}
		// The tap at (58,260) closes each run over the shelves.
		driver.tap(58, 260);
		// The bad key goes behind the first shelf; then the run again from the second shelf.
		driver.tap(454.5f, 401);
		driver.slot(0);
		driver.tap(454.5f, 401);
		for (float[] s : shelves) {
			driver.tap(s[0], s[1]);
		}
		driver.tap(58, 260);
		driver.slot(0);
		driver.tap(188.5f, 300);
		driver.assertOpens(room);
	}

	@Test
	public void room76() {
		TopRoom room = driver.openRoom(76);
		driver.drag(130, 300, 130, 100);
		driver.tap(60, 385.5f);
		driver.slot(0);
		// Four taps land on (419,410.5) before the tap at (419.5,447.5) and the pick of slot 1.
		for (int i = 0; i < 4; i++) {
			driver.tap(419, 410.5f);
		}
		driver.tap(419.5f, 447.5f);
		driver.slot(1);
		driver.tap(188.5f, 300);
		driver.assertOpens(room);
	}

	@Test
	public void room77() {
		TopRoom room = driver.openRoom(77);
		driver.code(65.5f, 295, "6245891");
		driver.assertOpens(room);
	}

	/** Rolls the ball to the right wall and back, five times, then holds the device upright. */
	private void swingFiveTimes() {
		for (int i = 0; i < 5; i++) {
			driver.accelerometer(6, 8, 0);
			driver.advance(1.5f);
			driver.accelerometer(-6, 8, 0);
			driver.advance(1.5f);
		}
		// The run ends on an upright reading (x 0, y 9.8) so later steps get no tilt. The five
		// swings take 15 s of waits.
		driver.accelerometer(0, 9.8f, 0);
	}

	@Test
	public void room78() {
		TopRoom room = driver.openRoom(78);
		driver.tap(50.5f, 244);
		// Swings while the ball is in the inventory roll nothing and record nothing.
		swingFiveTimes();
		driver.advance(1.1f);
		// The doors must still be shut after swings made while the ball sat in the inventory.
		assertFalse(GameDriver.doorsOpen(room));
		driver.slot(0);
		// The ball, picked from slot 0, is put down at (237,502) so the second run of swings can
		// move it.
		driver.tap(237, 502);
		swingFiveTimes();
		driver.assertOpens(room);
	}

	@Test
	public void room79() {
		TopRoom room = driver.openRoom(79);
		// From 5 s to 9 s the digits hold at 91653.
		driver.advance(6);
		driver.code(59, 292, "91653");
		driver.assertOpens(room);
	}

	@Test
	public void room80() {
		TopRoom room = driver.openRoom(80);
		// The six buttons sit in a left column at x 57 and a right column at x 419, and they are
		// pressed in this order.
		float[][] buttons = { { 57, 234 }, { 419, 133 }, { 57, 133 }, { 419, 335 }, { 57, 335 }, { 419, 234 } };
		for (float[] b : buttons) {
			driver.tap(b[0], b[1]);
		}
		driver.assertOpens(room);
	}

	@Test
	public void room81() {
		TopRoom room = driver.openRoom(81);
		driver.tap(437.5f, 195.5f);
		driver.tap(437.5f, 406.5f);
		driver.tap(38.5f, 406.5f);
		// Hammers A, D, U sit in slots 0, 1, 2; each strikes the rock once.
		for (char c : "AAUADAUDAUDA".toCharArray()) {
			driver.slot("ADU".indexOf(c));
			driver.tap(239.5f, 318.5f);
		}
		driver.assertOpens(room);
	}

	@Test
	public void room82() {
		TopRoom room = driver.openRoom(82);
		// B, P, C: drop that card on the wheel; t: turn the wheel; p: print.
		for (char c : "BppttpPtpBtpttppCttpBttpttpttpPtttpBtttpttppCp".toCharArray()) {
			if (c == 't') {
				driver.tap(239.5f, 299.5f);
			} else if (c == 'p') {
				driver.tap(426, 112.5f);
			} else {
				// B drags from (242,50.5), P from (50,542.5) and C from (426,542.5). Each drag
				// ends at the wheel centre (239.5,299.5), the same point t taps.
				driver.drag(c == 'B' ? 242 : c == 'P' ? 50 : 426, c == 'B' ? 50.5f : 542.5f, 239.5f, 299.5f);
			}
		}
		driver.assertOpens(room);
	}

	@Test
	public void room83() {
		TopRoom room = driver.openRoom(83);
		// The five hidden spots lie along the right side and are tapped bottom to top, y 481.5 up
		// to 180.
		float[][] hidden = { { 417, 481.5f }, { 455, 408 }, { 439.5f, 331.5f }, { 399.5f, 263.5f }, { 427, 180 } };
		for (float[] h : hidden) {
			driver.tap(h[0], h[1]);
		}
		driver.assertOpens(room);
	}

	@Test
	public void room84() {
		TopRoom room = driver.openRoom(84);
		// One stroke from 1 through 2 to 7.
		driver.touch(MotionEvent.ACTION_DOWN, 62, 389.5f);
		// The first move at (63,390) sits one pixel off the down point. The finger lifts where the
		// last move ends.
		float[][] trace = { { 63, 390 }, { 62, 88.5f }, { 422, 300.5f }, { 422, 88.5f }, { 241, 88.5f }, { 241, 389.5f },
				{ 422, 389.5f } };
		for (float[] t : trace) {
			driver.touch(MotionEvent.ACTION_MOVE, t[0], t[1]);
		}
		driver.touch(MotionEvent.ACTION_UP, 422, 389.5f);
		driver.assertOpens(room);
	}

	@Test
	public void room85() {
		TopRoom room = driver.openRoom(85);
		// Tilted left, the sabre slides in.
		driver.accelerometer(-6, 8, 0);
		// The 0.6 s at x -6 lets the slide finish before the upright reading.
		driver.advance(0.6f);
		driver.accelerometer(0, 9.8f, 0);
		driver.tap(385, 71.5f);
		// Three times: the rope, pulled up and held, lifts the box out of the water, where a second
		// finger takes it; the box is placed and broken with the sabre, and drops back into the water.
		// Slot 0 is tapped right of the rope, which runs down over the bar.
		for (int i = 0; i < 3; i++) {
			// Pointer 0 goes down at y 790 and is moved to y 90. While it is still down, pointer 1
			// taps (90,363), and only then does pointer 0 lift.
			driver.down(0, 49, 790);
			driver.move(0, 49, 90);
			driver.advance(0.1f);
			driver.down(1, 90, 363);
			driver.up(1);
			driver.up(0);
			// Each pass waits 2.5 s before slot 1 is used on the box.
			driver.advance(2.5f);
			driver.slot(1);
			driver.tap(414.5f, 351.5f);
			driver.tap(100, 652.5f);
			driver.tap(427.5f, 347);
		}
		driver.tap(428.5f, 386.5f);
		driver.slot(1);
		driver.tap(188.5f, 300);
		driver.assertOpens(room);
	}

	@Test
	public void room86() {
		TopRoom room = driver.openRoom(86);
		String code1 = "ABBCCCCCDDDDDD";
		String code2 = "ABBBBCCDDDDDDD";
		// Wheels D, A, B, C clockwise from the top left; one run moves each shield away.
		for (char c : (code1 + code2 + code2 + code1).toCharArray()) {
			// indexOf maps D, A, B and C to 0 to 3. Indexes 0 and 3 tap the left x 51 and 1 and 2
			// the right x 424, while 0 and 1 tap the top y 52 and 2 and 3 the bottom y 415. Four
			// 14-letter codes give 56 taps.
			int w = "DABC".indexOf(c);
			driver.tap(w == 0 || w == 3 ? 51 : 424, w < 2 ? 52 : 415);
		}
		// The keypad is used 0.6 s after the last wheel tap.
		driver.advance(0.6f);
		driver.code(50, 271, "12561427");
		driver.assertOpens(room);
	}

	@Test
	public void room87() {
		TopRoom room = driver.openRoom(87);
		float[] rows = { 200.5f, 268.5f, 335.5f, 403.5f };
		// A wrong order first, four plates row by row per lamp run; the plates then come back.
		for (int i = 0; i < 16; i++) {
			if (i % 4 == 0) {
				driver.advance(10.5f);
			}
			// Plate i is in column i % 4 at x 161 + 51 × column, and in row i / 4. For example, i
			// 6 taps (263,268.5). A 10.5 s wait comes before each row of four.
			driver.tap(161 + 51 * (i % 4), rows[i / 4]);
		}
		// The plates' colours row by row; after each lamp run, the plates of the next colour.
		String plates = "RBGOOGBGBGORRORB";
		// The colours go O, R, B, G. Each waits 10.5 s and then taps every plate of that colour;
		// for example, O taps indexes 3, 4, 10 and 13.
		for (char colour : "ORBG".toCharArray()) {
			driver.advance(10.5f);
			for (int i = 0; i < 16; i++) {
				if (plates.charAt(i) == colour) {
					driver.tap(161 + 51 * (i % 4), rows[i / 4]);
				}
			}
		}
		driver.assertOpens(room);
	}

	@Test
	public void room88() {
		TopRoom room = driver.openRoom(88);
		driver.code(57, 269.5f, "8243");
		driver.assertOpens(room);
	}

	@Test
	public void room89() {
		TopRoom room = driver.openRoom(89);
		driver.code(67.5f, 62.5f, "112432");
		driver.assertOpens(room);
	}

	@Test
	public void room90() {
		TopRoom room = driver.openRoom(90);
		driver.tap(246, 401.5f);
		driver.slot(0);
		// Cut the middle rope as the boat's bow passes x 240; the mine strikes and the key is left at x 151.
		driver.advance(1.14f);
		driver.tap(239.5f, 512);
		driver.advance(1);
		driver.tap(193, 90);
		driver.slot(1);
		driver.tap(188.5f, 300);
		driver.assertOpens(room);
	}
}
