/*
 * Solves each of rooms 31 to 60 through player input, from a fresh game set up before every test.
 * The input includes slot selections, codes, multi-touch, accelerometer readings, a volume key and
 * waits timed to each room's animations. Room 32 reads the room's private values list by
 * reflection, because its digits are shuffled each time. Each test ends with assertOpens.
 */
package com.evvarel.doors100.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.scenes.stages.Stage32;
import com.evvarel.doors100.vo.Constants;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Rooms31To60Test {
	private GameDriver driver;

	/**
	 * Runs before every test, so each room starts from a new game at the menu.
	 */
	@Before
	public void startGame() {
		driver = GameDriver.atMenu();
	}

	/**
	 * Taps one spot the given number of times, with no engine time in between.
	 */
	private void taps(float x, float y, int times) {
		for (int i = 0; i < times; i++) {
			driver.tap(x, y);
		}
	}

	@Test
	public void room31() {
		TopRoom room = driver.openRoom(31);
		driver.tap(28.5f, 428);
		float[][] spots = { { 156.5f, 527.5f }, { 211.5f, 505.5f }, { 265.5f, 485.5f }, { 319.5f, 473.5f },
				{ 381.5f, 454.5f } };
		for (float[] spot : spots) {
			driver.slot(0); // the knife
			driver.tap(51, 304.5f);
			driver.slot(1); // the cheese
			driver.tap(spot[0], spot[1]);
		}
		// The rat eats the five pieces and goes into its hole.
		driver.advance(3.5f);
		driver.assertOpens(room);
	}

	@Test
	public void room32() throws Exception {
		TopRoom room = driver.openRoom(32);
		driver.advance(2.1f);
		// The digits lie shuffled on the ring; the room's tiles tell where each one is.
		Field field = Stage32.class.getDeclaredField("values");
		field.setAccessible(true);
		// Read after the 2.1 s wait, once the digits are laid out.
		List<?> values = (List<?>) field.get(room);
		float[][] buttons = { { 239.5f, 132.5f }, { 325.5f, 214.5f }, { 402.5f, 298.5f }, { 323.5f, 382.5f },
				{ 240.5f, 462.5f }, { 157.5f, 382.5f }, { 75.5f, 298.5f }, { 158.5f, 214.5f } };
		// Presses buttons in digit order, 0 to 7. For each digit it taps the button whose position
		// p holds a tile with that digit: if position 3 holds 0, the first tap is buttons[3].
		for (int digit = 0; digit < 8; digit++) {
			for (int p = 0; p < 8; p++) {
				if (((StageObject) values.get(p)).getCurrentTileIndex() == digit) {
					driver.tap(buttons[p][0], buttons[p][1]);
				}
			}
		}
		driver.assertOpens(room);
	}

	@Test
	public void room33() {
		TopRoom room = driver.openRoom(33);
		driver.accelerometer(0, -9.8f, 0); // upside down: the key drops
		driver.advance(0.1f);
		driver.accelerometer(0, 9.8f, 0);
		driver.advance(2);
		driver.tap(429.5f, 2); // the key's top: its centre lies under the master key
		driver.slot(0);
		driver.tap(61, 229.5f);
		// The spot is tapped once before the code is entered.
		driver.code(61, 229.5f, "353");
		driver.assertOpens(room);
	}

	@Test
	public void room34() {
		TopRoom room = driver.openRoom(34);
		driver.shake();
		driver.code(45.5f, 271.5f, "81321");
		driver.assertOpens(room);
	}

	@Test
	public void room35() {
		TopRoom room = driver.openRoom(35);
		float[][] barrels = { { 84, 419 }, { 391.5f, 436.5f }, { 245.5f, 517.5f } };
		// 8->5, 5->3, 3->8, 5->3, 8->5, 5->3, 3->8 leaves 4 and 4.
		int[] pours = { 0, 1, 1, 2, 2, 0, 1, 2, 0, 1, 1, 2, 2, 0 };
		// Each pour is two taps, the source and then the target. Barrel 0 holds 8, barrel 1 holds
		// 5 and barrel 2 holds 3, so the pairs are (0,1), (1,2), (2,0), (1,2), (0,1), (1,2) and
		// (2,0).
		for (int barrel : pours) {
			driver.tap(barrels[barrel][0], barrels[barrel][1]);
		}
		driver.assertOpens(room);
	}

	@Test
	public void room36() {
		TopRoom room = driver.openRoom(36);
		// Nine (x, y) pairs, tapped in order.
		float[] spots = { 280.5f, 196, 425.5f, 205, 43.5f, 217, 75.5f, 292, 200.5f, 308, 401.5f, 292, 425.5f, 379, 43.5f,
				379, 280.5f, 396 };
		driver.taps(spots);
		driver.assertOpens(room);
	}

	@Test
	public void room37() {
		TopRoom room = driver.openRoom(37);
		float[] buttons = { 56.5f, 313.5f, 424.5f, 391.5f, 56.5f, 391.5f, 424.5f, 236.5f, 424.5f, 313.5f, 56.5f, 159.5f,
				56.5f, 236.5f, 424.5f, 159.5f, 56.5f, 313.5f };
		driver.taps(buttons);
		driver.assertOpens(room);
	}

	@Test
	public void room38() {
		TopRoom room = driver.openRoom(38);
		driver.code(56.5f, 214, "271814");
		driver.assertOpens(room);
	}

	@Test
	public void room39() {
		TopRoom room = driver.openRoom(39);
		// B, R, F, G and S spots; the pairs BR FR GR BS.
		float[] b = { 52.5f, 376.5f }, r = { 52.5f, 174.5f }, f = { 428.5f, 198.5f }, g = { 52.5f, 277.5f },
				s = { 428.5f, 339.5f };
		// Each pair is two taps in a row.
		for (float[] spot : new float[][] { b, r, f, r, g, r, b, s }) {
			driver.tap(spot[0], spot[1]);
		}
		driver.assertOpens(room);
	}

	@Test
	public void room40() {
		TopRoom room = driver.openRoom(40);
		// Tiles onto holders so that every row and column sums to 15: 2 7 6 / 9 5 1 / 4 3 8.
		float[] drags = { 134.5f, 417.5f, 262.5f, 417.5f, 102.5f, 554.5f, 135.5f, 161.5f, 308.5f, 554.5f, 262.5f, 161.5f,
				239.5f, 554.5f, 393.5f, 161.5f, 445.5f, 554.5f, 135.5f, 290.5f, 34.5f, 554.5f, 393.5f, 290.5f, 171.5f,
				554.5f, 135.5f, 417.5f, 376.5f, 554.5f, 393.5f, 417.5f };
		// Each group of four values is one drag, from the tile to its holder.
		for (int i = 0; i < drags.length; i += 4) {
			driver.drag(drags[i], drags[i + 1], drags[i + 2], drags[i + 3]);
		}
		driver.assertOpens(room);
	}

	@Test
	public void room41() {
		TopRoom room = driver.openRoom(41);
		driver.code(228, 46, "56792335");
		driver.assertOpens(room);
	}

	@Test
	public void room42() {
		TopRoom room = driver.openRoom(42);
		driver.code(48.5f, 277.5f, "90454560");
		driver.assertOpens(room);
	}

	@Test
	public void room43() {
		TopRoom room = driver.openRoom(43);
		AudioManager audio = Constants.audioManager;
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The device's music is one step below full (the host starts it at 0, where it ignores a
		// raise); the press brings it to full, and the room hears the press after the change.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);
		driver.pressKey(KeyEvent.KEYCODE_VOLUME_UP);
		// Checks that the volume did reach full, so an open door follows from that change.
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		driver.assertOpens(room);
	}

	@Test
	public void room44() {
		TopRoom room = driver.openRoom(44);
		// Each shutter is pushed right twice through the band between the metal covers (y 271).
		for (float row : new float[] { 221, 325 }) {
			for (float x : new float[] { 10, 212 }) {
				// The finger goes down on the row, moves into the band, slides right to x 470 and
				// lifts.
				driver.touch(MotionEvent.ACTION_DOWN, x, row);
				driver.touch(MotionEvent.ACTION_MOVE, x, 271);
				driver.touch(MotionEvent.ACTION_MOVE, 470, 271);
				driver.touch(MotionEvent.ACTION_UP, 470, 271);
			}
		}
		driver.assertOpens(room);
	}

	@Test
	public void room45() {
		TopRoom room = driver.openRoom(45);
		driver.code(54.5f, 264, "76491789");
		driver.assertOpens(room);
	}

	@Test
	public void room46() {
		TopRoom room = driver.openRoom(46);
		// Presses on the lamp: s held 0.2 s, l held 0.8 s (over half a second).
		for (char press : "ssssllslslssllsssll".toCharArray()) {
			driver.touch(MotionEvent.ACTION_DOWN, 425, 269);
			driver.advance(press == 's' ? 0.2f : 0.8f);
			driver.touch(MotionEvent.ACTION_UP, 425, 269);
		}
		driver.assertOpens(room);
	}

	@Test
	public void room47() {
		TopRoom room = driver.openRoom(47);
		driver.code(49.5f, 292, "10041515");
		driver.assertOpens(room);
	}

	@Test
	public void room48() {
		TopRoom room = driver.openRoom(48);
		for (char colour : "GGBRRR".toCharArray()) {
			// R is at x 73, B at x 219 and the rest at x 373.
			driver.tap(colour == 'R' ? 73 : colour == 'B' ? 219 : 373, 522);
			driver.slot(0);
			driver.tap(423, 391);
			// Upside down sends the ball up.
			driver.accelerometer(0, -9.8f, 0);
			driver.advance(0.1f);
			driver.accelerometer(0, 9.8f, 0);
			driver.advance(1.5f);
		}
		driver.assertOpens(room);
	}

	@Test
	public void room49() {
		TopRoom room = driver.openRoom(49);
		// Moves: a box's cell and a direction (1 right, -1 left, 2 down, -2 up); a print after every five.
		String[] moves = { "D2", "E-1", "D-2", "F-1", "E-1", "A1", "B1", "D1", "G-2", "D-2", "A1", "C2", "B1", "F2", "E1" };
		for (int i = 0; i < moves.length; i++) {
			// The letters index a 3 by 3 grid. For example, "D2" gives cell 3, at (140, 278), and
			// a move to (140, 358). For "E-1", Java's -1 % 2 = -1 and -1 / 2 = 0, so the move goes
			// to (159, 278).
			int cell = "ABCDEFGHJ".indexOf(moves[i].charAt(0));
			int direction = Integer.parseInt(moves[i].substring(1));
			float x = 140 + cell % 3 * 99, y = 179 + cell / 3 * 99;
			driver.touch(MotionEvent.ACTION_DOWN, x, y);
			driver.touch(MotionEvent.ACTION_MOVE, x + (direction % 2) * 80, y + (direction / 2) * 80);
			// UP ignores its coordinates, so the lift happens at the moved position.
			driver.touch(MotionEvent.ACTION_UP, x, y);
			driver.advance(0.3f);
			// Taps the print after moves 5, 10 and 15.
			if (i % 5 == 4) {
				driver.tap(42.5f, 276);
			}
		}
		driver.assertOpens(room);
	}

	@Test
	public void room50() {
		TopRoom room = driver.openRoom(50);
		// The stones come as E S S S E E E S; each goes on a free button of its letter.
		float[] buttonX = { 64, 181, 298, 414 };
		// e and s count the buttons already used for each letter. E stones go to y 509 and S
		// stones to y 82.
		int e = 0, s = 0;
		for (char letter : "ESSSEEES".toCharArray()) {
			driver.advance(0.3f);
			driver.drag(240, 300, 240, 400); // a swipe beside the dealt stone leaves it where it is
			driver.drag(423, 278, buttonX[letter == 'E' ? e++ : s++], letter == 'E' ? 509 : 82);
		}
		driver.assertOpens(room);
	}

	@Test
	public void room51() {
		TopRoom room = driver.openRoom(51);
		// All blocks show 1; tiles cycle 0..5: 5 taps give 0, 3 taps give 4.
		for (int i = 0; i < 12; i++) {
			// Block i is in row i / 3 and column i % 3, with x = 167.5 + 71 × column. Even i gets
			// 5 taps and odd i gets 3.
			float y = new float[] { 198.5f, 265.5f, 333.5f, 403.5f }[i / 3];
			taps(167.5f + i % 3 * 71, y, i % 2 == 0 ? 5 : 3);
		}
		driver.assertOpens(room);
	}

	@Test
	public void room52() {
		TopRoom room = driver.openRoom(52);
		driver.code(55.5f, 281.5f, "5226");
		driver.assertOpens(room);
	}

	@Test
	public void room53() {
		TopRoom room = driver.openRoom(53);
		driver.tap(68.5f, 414.5f); // the hammer
		driver.slot(0);
		taps(108, 96.5f, 3); // the rock over the ball, beside the ball
		taps(417.5f, 284.5f, 5);
		driver.tap(61, 98.5f); // the ball
		driver.slot(1);
		driver.tap(417, 396.5f);
		driver.drag(189, 97, 421, 97); // the bell
		driver.slot(0);
		driver.tap(415.5f, 460);
		driver.advance(0.6f);
		driver.assertOpens(room);
	}

	@Test
	public void room54() {
		TopRoom room = driver.openRoom(54);
		driver.tap(374, 502);
		driver.tap(250, 502);
		driver.tap(118, 502);
		// One finger holds each ball off its holder while a second finger lays the item there.
		float[][] balls = { { 66.5f, 251.5f, 226.5f, 251.5f }, { 239.5f, 92.5f, 239.5f, 262.5f },
				{ 417.5f, 251, 257.5f, 251 } };
		// Pointer 0 goes down on the ball and moves it off. Pointer 1 goes down on the holder,
		// gets index 1 and lifts while pointer 0 still holds the ball.
		for (int i = 0; i < 3; i++) {
			float[] ball = balls[i];
			driver.slot(i);
			driver.down(0, ball[0], ball[1]);
			driver.move(0, ball[2], ball[3]);
			driver.down(1, ball[0], ball[1]);
			driver.up(1);
			driver.up(0);
			driver.advance(0.3f);
		}
		driver.assertOpens(room);
	}

	@Test
	public void room55() {
		TopRoom room = driver.openRoom(55);
		// The stacked balls come out as 1 4 3 2 3 4 1, onto holders of the same number.
		float[] holders = { 63, 276, 63, 178, 63, 373, 420, 373, 238, 101, 420, 276, 420, 178 };
		for (int i = 0; i < holders.length; i += 2) {
			// Every drag starts at (240, 300), where the next ball comes out.
			driver.drag(240, 300, holders[i], holders[i + 1]);
		}
		driver.assertOpens(room);
	}

	@Test
	public void room56() {
		TopRoom room = driver.openRoom(56);
		float[] buttons = { 49, 383, 425, 200, 49, 291, 425, 291, 425, 383, 49, 200 };
		// Each of the six pictures shows for 1.6 s; input stays locked until the show ends.
		driver.advance(4);
		// These taps fall inside the show and are ignored. By the time of the second set, 4 + 1.1
		// + 4.7 = 9.8 s have passed, more than 6 × 1.6 = 9.6 s.
		driver.taps(buttons);
		driver.advance(1.1f);
		assertFalse(GameDriver.doorsOpen(room));
		driver.advance(4.7f); // the six pictures are shown
		driver.taps(buttons);
		driver.assertOpens(room);
	}

	@Test
	public void room57() {
		TopRoom room = driver.openRoom(57);
		// Each tap turns a vent by 45 degrees.
		taps(30.5f, 270, 2);
		// A full turn is 8 taps, so these counts give 90, 315, 270 and 315 degrees.
		taps(104.5f, 270, 7);
		taps(382.5f, 280, 6);
		taps(447.5f, 280, 7);
		driver.assertOpens(room);
	}

	@Test
	public void room58() {
		TopRoom room = driver.openRoom(58);
		driver.tap(50, 295.5f);
		driver.tap(242, 66);
		driver.tap(434, 244.5f);
		for (int i = 0; i < 3; i++) {
			driver.slot(i);
			driver.tap(426, 447); // the trash
		}
		driver.assertOpens(room);
	}

	@Test
	public void room59() {
		TopRoom room = driver.openRoom(59);
		// The weights hang from y 0 to 115; pulled down so 2t, 8kg, 6kg, 5kg, 3kg rise in turn.
		driver.drag(142, 57, 142, 257);
		driver.drag(240, 57, 240, 207);
		driver.drag(435, 57, 435, 157);
		driver.drag(337, 57, 337, 107);
		driver.assertOpens(room);
	}

	@Test
	public void room60() {
		TopRoom room = driver.openRoom(60);
		// The wheels start at 9 and show 4 7 3 6.
		taps(50, 243, 5);
		// Each tap steps a wheel up by one and wraps after 9: 9 + 5 gives 4, 9 + 8 gives 7, 9 + 4
		// gives 3 and 9 + 7 gives 6.
		taps(50, 388, 8);
		taps(432, 153, 4);
		taps(432, 298, 7);
		driver.assertOpens(room);
	}
}
