/*
 * Plays rooms 91 to 120 under Robolectric, and also checks the end of the game and the chaining of
 * the rooms past 100. Before each test a fresh GameDriver is made at the menu. Two helpers build
 * input beyond the driver's taps, drags and codes: path turns a list of points into one stroke cut
 * into steps of at most 5 pixels, and tilt holds an accelerometer reading for a set time. Some
 * tests look past the doors, reading the engine's scene, the latest alert dialog, or the room's
 * own child sprites.
 */
package com.evvarel.doors100.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;

import com.evvarel.doors100.R;
import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.scenes.stages.Stage1;
import com.evvarel.doors100.scenes.stages.Stage101;
import com.evvarel.doors100.scenes.stages.Stage102;
import com.evvarel.doors100.utils.StagePosition;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Rooms91To120Test {
	/**
	 * The field is not final because roomsFrom101ChainOn replaces the driver after stopping the
	 * first one.
	 */
	private GameDriver d;

	@Before
	public void start() {
		d = GameDriver.atMenu();
	}

	/** One finger down at the first point, moved through the others in short steps, up at the last. */
	private void path(float... xy) {
		d.touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		// xy holds x,y pairs and needs an even count of at least two values. Each pass of i
		// targets the next point from the previous one.
		for (int i = 2; i < xy.length; i += 2) {
			float fromX = xy[i - 2], fromY = xy[i - 1];
			// The step count is the segment length over 5, rounded up. A segment of length 5 gives
			// one move and one of length 12 gives three, while a zero-length segment gives no
			// moves.
			int steps = (int) Math.ceil(Math.hypot(xy[i] - fromX, xy[i + 1] - fromY) / 5);
			for (int step = 1; step <= steps; step++) {
				// Each move is step/steps of the way along the segment, so the last move lands
				// exactly on the target point.
				d.touch(MotionEvent.ACTION_MOVE, fromX + (xy[i] - fromX) * step / steps, fromY + (xy[i + 1] - fromY) * step / steps);
			}
		}
		d.touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
	}

	private void tilt(float x, float seconds) {
		// With y 0 and z 9.8 the reading is that of a device lying flat, so only x steers.
		d.accelerometer(x, 0, 9.8f);
		d.advance(seconds);
	}

	@Test
	public void room91() {
		TopRoom room = d.openRoom(91);
		// Pegs A to F, in the order the pile hands out the gears.
		float[] pegs = { 274, 200.5f, 82, 263.5f, 74, 140.5f, 194, 256.5f, 384, 229.5f, 148, 434.5f };
		// Each pass takes a gear from the pile at (373.5,518) into slot 0, then taps it onto the
		// next peg's x,y pair.
		for (int i = 0; i < pegs.length; i += 2) {
			d.tap(373.5f, 518);
			d.slot(0);
			d.tap(pegs[i], pegs[i + 1]);
		}
		d.assertOpens(room);
	}

	@Test
	public void room92() {
		TopRoom room = d.openRoom(92);
		d.tap(50, 556); // pan
		d.slot(0);
		d.tap(436.5f, 275.5f); // water
		d.slot(0);
		d.tap(238.5f, 516.5f); // on the stove
		d.tap(239, 546); // gas handle
		// There is a 0.6 s pause after the gas handle before the matches are taken.
		d.advance(0.6f);
		d.tap(445, 576); // matches
		d.slot(0);
		d.tap(238.5f, 516.5f);
		d.advance(1.5f);
		d.code(52, 237.5f, "4719");
		d.assertOpens(room);
	}

	@Test
	public void room93() {
		TopRoom room = d.openRoom(93);
		// The chain through the balls R G B R G B R G B, then onto the basket.
		path(426, 276, 440, 40, 132, 45, 63, 174, 52, 501, 229, 472, 220, 326, 415, 501, 255, 174, 54.5f, 264.5f);
		d.assertOpens(room);
	}

	@Test
	public void room94() {
		TopRoom room = d.openRoom(94);
		d.code(57, 281.5f, "6550");
		d.assertOpens(room);
	}

	@Test
	public void room95() {
		TopRoom room = d.openRoom(95);
		for (int digit : new int[] { 7, 3, 6, 9, 5 }) {
			// Each drag starts at (42,114) and ends 30 pixels lower per digit, counting from y 99.
			// For example, digit 7 ends at y 309.
			d.drag(42, 114, 42, 99 + 30 * digit);
			d.advance(0.3f);
		}
		d.assertOpens(room);
	}

	@Test
	public void room96() {
		TopRoom room = d.openRoom(96);
		d.tap(450, 412); // saw
		d.slot(0);
		d.taps(111, 115, 372, 115); // both ends of the shelf
		d.shake();
		d.advance(1.1f);
		d.tap(430.5f, 480.5f); // key
		d.slot(1); // the saw keeps slot 0
		d.tap(188.5f, 300);
		d.assertOpens(room);
	}

	@Test
	public void room97() {
		TopRoom room = d.openRoom(97);
		for (float y : new float[] { 172.5f, 246.5f, 321.5f, 395.5f }) {
			// Four rows are swept right to left, from x 440 to x 120.
			d.drag(440, y, 120, y);
		}
		d.advance(0.3f);
		d.code(50, 271, "3132");
		d.assertOpens(room);
	}

	@Test
	public void room98() {
		TopRoom room = d.openRoom(98);
		// The five taps end back on the first point, (57,293).
		d.taps(57, 293, 239, 97, 420, 293, 239, 482, 57, 293);
		d.assertOpens(room);
	}

	@Test
	public void room99() {
		TopRoom room = d.openRoom(99);
		d.code(64.5f, 263.5f, "1052514");
		d.assertOpens(room);
	}

	@Test
	public void room100() {
		TopRoom room = d.openRoom(100);
		d.code(54, 286, "0597772");
		d.assertOpens(room);
	}

	@Test
	public void lastRoomEndsTheGame() {
		d.openRoom(100);
		d.code(54, 286, "0597772");
		// The 1.1 s wait comes before the next-level tap. From room 100 that tap must lead to
		// MenuScene rather than to a new room.
		d.advance(1.1f);
		d.tap(239, 299.5f); // next level
		d.advance(0.1f);
		assertTrue(d.activity.getEngine().getScene() instanceof MenuScene);
		// The test reads the last dialog Robolectric recorded and compares its message with the
		// all_rooms_done string.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(d.activity.getString(R.string.all_rooms_done), shadowOf(dialog).getMessage());
		// Clicking the positive button and advancing 0.1 s must leave the dialog closed.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		d.advance(0.1f);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void room101() {
		TopRoom room = d.openRoom(101);
		d.taps(280, 538, 280, 538); // the green box opens, then gives the key
		d.slot(0);
		d.tap(189.5f, 300.5f);
		d.assertOpens(room);
	}

	@Test
	public void roomsFrom101ChainOn() {
		// The taps at (240,134) and (64,70) reach room 101 from the menu without openRoom.
		d.tap(240, 134); // Christmas
		d.tap(64, 70); // room 101
		assertTrue(d.waitForRoom() instanceof Stage101);
		d.taps(280, 538, 280, 538);
		d.slot(0);
		d.tap(189.5f, 300.5f);
		// Each 1.1 s wait lets the door finish before the next tap.
		d.advance(1.1f);
		d.tap(239, 299.5f); // next level
		d.advance(1.1f);
		assertTrue(d.waitForRoom() instanceof Stage102);
		d.controller.pause().stop().destroy(); // the first start ends
		// A new driver starts at the menu, so the checks below read only what the first run left
		// behind.
		d = GameDriver.atMenu();
		// The main progress is unchanged: Continue opens room 1, and level 2 stays locked.
		d.tap(248.5f, 200.5f);
		assertTrue(d.waitForRoom() instanceof Stage1);
		d.tap(240, 750); // home
		d.taps(248.5f, 340, 152, 70);
		// After home, the taps at (248.5,340) and (152,70) must leave MenuScene on screen.
		assertTrue(d.activity.getEngine().getScene() instanceof MenuScene);
		// The Christmas page keeps room 102 open.
		d.taps(241, 546, 240, 134, 152, 70);
		assertTrue(d.waitForRoom() instanceof Stage102);
	}

	@Test
	public void room102() {
		TopRoom room = d.openRoom(102);
		d.taps(404, 535, 420, 205.5f, 66.5f, 536.5f); // blue, red, yellow
		d.advance(1.9f);
		d.slot(0);
		d.tap(188.5f, 300);
		d.assertOpens(room);
	}

	@Test
	public void room103() {
		TopRoom room = d.openRoom(103);
		d.tap(84, 296); // the hidden switch
		// The stroke has two legs, right along y 513 and then up at x 432.
		path(102, 513, 432, 513, 432, 338); // the present onto the shelf
		d.assertOpens(room);
	}

	@Test
	public void room104() {
		TopRoom room = d.openRoom(104);
		// These are x,y pairs. Repeated pairs tap one spot twice, and the last spot is tapped
		// three times.
		d.taps(174, 522.5f, 174, 522.5f, 244, 505.5f, 245, 438.5f, 245, 438.5f, 170, 407.5f, 281, 347.5f, 281, 347.5f,
				206, 312.5f, 240, 181.5f, 240, 181.5f, 240, 181.5f);
		d.assertOpens(room);
	}

	@Test
	public void room105() {
		TopRoom room = d.openRoom(105);
		d.tap(58.5f, 154); // star
		d.slot(0);
		d.tap(436.5f, 214); // on top of the fir
		d.drag(60, 560, 310, 560); // the plug wire to the fir
		// The 1.6 s wait comes after the wire is placed and before the doors are checked.
		d.advance(1.6f);
		d.assertOpens(room);
	}

	@Test
	public void room106() {
		TopRoom room = d.openRoom(106);
		// L, R, (unlatch) R, L, (unlatch) L
		tilt(-9.8f, 1);
		// Each unlatch is a 0.15 s tilt one way followed by 0.5 s the other way. The whole run
		// takes 5.3 s.
		tilt(9.8f, 1.5f);
		tilt(-9.8f, 0.15f);
		tilt(9.8f, 0.5f);
		tilt(-9.8f, 1.5f);
		tilt(9.8f, 0.15f);
		tilt(-9.8f, 0.5f);
		d.assertOpens(room);
	}

	@Test
	public void room107() {
		TopRoom room = d.openRoom(107);
		for (int i = 0; i < 3; i++) {
			// (452,306) is the same point the R arrow uses below.
			d.tap(452, 306);
			d.advance(0.6f);
		}
		for (char c : "RUUUUUUUULLLLDRRRUUUUUUUUUULLLUUUUUURRRRRRRRR".toCharArray()) {
			int i = "ULRD".indexOf(c);
			// indexOf maps U, L, R and D to 0 to 3, indexing matching x and y arrays: U (420,254),
			// L (390,306), R (452,306), D (420,356).
			d.tap(new float[] { 420, 390, 452, 420 }[i], new float[] { 254, 306, 306, 356 }[i]);
		}
		d.advance(0.6f);
		d.assertOpens(room);
	}

	@Test
	public void room108() {
		TopRoom room = d.openRoom(108);
		float[] items = { 58.5f, 161.5f, 58.5f, 264.5f, 58.5f, 368.5f, 421.5f, 161.5f, 421.5f, 264.5f, 421.5f, 368.5f };
		int[] counts = { 3, 6, 7, 11, 13, 14 };
		// Item i is tapped counts[i] times, from 3 for the first left item to 14 for the last
		// right one, 54 taps in all.
		for (int i = 0; i < counts.length; i++) {
			for (int n = 0; n < counts[i]; n++) {
				d.tap(items[2 * i], items[2 * i + 1]);
			}
		}
		d.assertOpens(room);
	}

	@Test
	public void room109() {
		TopRoom room = d.openRoom(109);
		// x, y, taps for each playable button
		float[] buttons = { 86, 42, 5, 146, 42, 1, 209, 42, 4, 333, 42, 2, 394, 42, 5, 456, 42, 1, 26, 116, 3, 146, 116, 5,
				209, 116, 1, 271, 116, 4, 394, 116, 2, 456, 116, 5, 26, 188, 4, 86, 188, 3, 456, 188, 2, 26, 259, 1, 86, 259, 4,
				394, 259, 4, 26, 332, 5, 86, 332, 1, 394, 332, 1, 456, 332, 4, 26, 403, 2, 86, 403, 5, 394, 403, 5, 456, 403, 1 };
		// The values are triples of x, y and tap count; for example, the first button (86,42) is
		// tapped 5 times.
		for (int i = 0; i < buttons.length; i += 3) {
			for (int n = 0; n < buttons[i + 2]; n++) {
				d.tap(buttons[i], buttons[i + 1]);
			}
		}
		d.assertOpens(room);
	}

	@Test
	public void room110() {
		TopRoom room = d.openRoom(110);
		d.drag(243, 378.5f, 100, 378.5f); // the fir under the cover
		d.tap(421.5f, 267.5f); // lifts the cover
		d.advance(0.3f);
		d.tap(61, 283); // key
		d.slot(0);
		d.tap(291.5f, 300);
		d.assertOpens(room);
	}

	@Test
	public void room111() {
		TopRoom room = d.openRoom(111);
		d.tap(241.5f, 553); // sticks
		d.slot(0);
		// Lights 0 red, 1 green, 2 yellow, 3 blue, hit following each level's key at ten hits a second.
		float[] lights = { 153.5f, 363, 323.5f, 363, 117, 490.5f, 362, 490.5f };
		for (char c : "000130001300013000130331220331220200231200231200202031".toCharArray()) {
			// Digit c indexes the x,y pairs, so '2' taps (117,490.5).
			d.tap(lights[2 * (c - '0')], lights[2 * (c - '0') + 1]);
			d.advance(0.096f); // six frames: the level drains between hits
		}
		d.assertOpens(room);
	}

	@Test
	public void room112() {
		TopRoom room = d.openRoom(112);
		// Tilted left the snowman turns back each time before he takes the bag off the scale.
		tilt(-9.8f, 19);
		d.assertOpens(room);
	}

	@Test
	public void room112SecondVisitStartsWithTheBag() {
		TopRoom room = d.openRoom(112);
		tilt(-9.8f, 19);
		d.assertOpens(room);
		d.advance(2); // the snowman's last walk ends after the win
		room = d.openRoom(112);
		// Tilted only once the sleigh brings the bag, as is enough on a first visit.
		tilt(0, 2.5f);
		tilt(-9.8f, 19);
		d.assertOpens(room);
	}

	@Test
	public void room113() {
		TopRoom room = d.openRoom(113);
		d.code(27, 144.5f, "59711");
		d.assertOpens(room);
	}

	@Test
	public void room114() {
		TopRoom room = d.openRoom(114);
		d.tap(67, 465.5f); // battery
		d.tap(394, 486); // opens the panel
		d.tap(239, 293); // smoke
		d.tap(394, 486); // the old battery out
		d.slot(0);
		d.taps(394, 486, 394, 486, 239, 293); // battery in, panel shut, button
		d.assertOpens(room);
	}

	@Test
	public void room115() {
		TopRoom room = d.openRoom(115);
		d.taps(56, 389, 59, 100, 56, 173, 56, 317, 56, 245, 129, 73, 423, 95, 350, 73, 201, 73, 275, 73);
		d.assertOpens(room);
	}

	@Test
	public void room116() {
		TopRoom room = d.openRoom(116);
		d.accelerometer(0, -9.8f, 0); // upside down
		d.advance(0.1f);
		d.tap(435.5f, 273.5f);
		// The timer digits at (19,57), (39,57), (56,57) count one hundredth a frame while the rocket
		// climbs, then stop: a carry into the tenths takes no extra frame.
		List<StageObject> digits = new ArrayList<StageObject>();
		// Children whose y equals the scaled 57 are taken as the timer digits, in scene order.
		// assertEquals then checks that exactly three match.
		for (int i = 0; i < room.mainScene.getChildCount(); i++) {
			if (room.mainScene.getChild(i) instanceof StageObject && room.mainScene.getChild(i).getY() == StagePosition.applyV(57)) {
				digits.add((StageObject) room.mainScene.getChild(i));
			}
		}
		assertEquals(3, digits.size());
		int shown = 0;
		boolean stopped = false;
		// 375 frames of 0.016 s make 6 s.
		for (int frame = 0; frame < 375; frame++) {
			d.advance(0.016f);
			int now = 0;
			for (StageObject digit : digits) {
				// The tiles form a number; for example, tiles 0, 1 and 9 give 19.
				now = now * 10 + digit.getCurrentTileIndex();
			}
			// Each frame the value may stay the same, or rise by one only while stopped is false.
			// Once it has held at a non-zero value, stopped stays true.
			assertTrue(now == shown || now == shown + 1 && !stopped);
			stopped |= now == shown && now > 0;
			shown = now;
		}
		d.assertOpens(room);
	}

	/** On a tall 1080x2400 screen the rocket still clears the top upside down before the timer shows 2. */
	@Test
	@Config(qualifiers = "w360dp-h800dp-xxhdpi")
	public void room116OpensOnA2400PixelTallScreen() {
		// The same run is repeated under the screen qualifiers above, with @Before giving it a
		// fresh driver.
		room116();
	}

	@Test
	public void room117() {
		TopRoom room = d.openRoom(117);
		float[] chains = { 45, 5, 148, 4, 240, 7, 340, 6, 440, 1 };
		// These are x and tap-count pairs, all tapped at y 95: 5+4+7+6+1 = 23 taps.
		for (int i = 0; i < chains.length; i += 2) {
			for (int n = 0; n < chains[i + 1]; n++) {
				d.tap(chains[i], 95);
			}
		}
		d.advance(1.1f);
		d.assertOpens(room);
	}

	@Test
	public void room118() {
		TopRoom room = d.openRoom(118);
		float[] greens = { 60, 384, 87, 255, 55, 105, 184, 76, 438, 150, 399, 221, 423, 396 };
		String answer = "102543452016060630";
		int[] lengths = { 1, 3, 6, 11, 18 };
		float[] waits = { 1.6f, 1.7f, 2.45f, 3.7f, 5.45f };
		// Round r taps the first lengths[r] digits of answer, each one an index into greens. For
		// example, round 2 taps 1, 0, 2, which are (87,255), (60,384) and (55,105). The waits grow
		// with the sequence length.
		for (int round = 0; round < lengths.length; round++) {
			d.advance(waits[round]); // the red lights play the sequence
			for (char c : answer.substring(0, lengths[round]).toCharArray()) {
				d.tap(greens[2 * (c - '0')], greens[2 * (c - '0') + 1]);
			}
		}
		d.assertOpens(room);
	}

	@Test
	public void room119() {
		TopRoom room = d.openRoom(119);
		// "-", "|", "|", "-", "|", "|", "-"
		float[] tiles = { 422, 327, 422, 57, 422, 147, 55, 417, 55, 57, 55, 327, 422, 507 };
		for (int i = 0; i < tiles.length; i += 2) {
			d.tap(tiles[i], tiles[i + 1]);
			// Each tile tap is followed by 1.1 s before the next one.
			d.advance(1.1f);
		}
		d.assertOpens(room);
	}

	@Test
	public void room120() {
		TopRoom room = d.openRoom(120);
		d.tap(60.5f, 152.5f); // left panel
		// Each panel gets 0.3 s before its letters are tapped and 1.2 s after.
		d.advance(0.3f);
		d.taps(239, 202, 306, 269, 171, 269, 239, 336, 306, 403, 171, 403); // BGDJZX
		d.advance(1.2f);
		d.tap(417.5f, 152.5f); // right panel
		d.advance(0.3f);
		d.taps(171, 403, 239, 336, 306, 336, 239, 269, 171, 202, 306, 202); // XJKFAC
		d.advance(1.2f);
		d.assertOpens(room);
	}
}
