/*
 * Runs a 32-button code lock. Most buttons start hidden, and each tap shows the button and steps
 * its tile through frames 0 to 4. Six fixed buttons are shown from the start with preset tiles and
 * take no touches. After every tap the room compares all 32 buttons, by list position, with key,
 * and opens the doors when each one is visible and on its key frame. initRoom must fill buttons in
 * the same order as key, because a button's list index is the index of its key entry.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage109 extends TopRoom {
	/**
	 * Number of frames a tap cycles through. The skin holds a 3x2 grid, but tapping only reaches
	 * tiles 0 to 4.
	 */
	private final int numberOfFrames = 5;
	private ArrayList<StageObject> buttons;

	private boolean isMotion;

	/**
	 * Target frame for each button, one entry per list index: 32 entries for the 32 buttons.
	 * Entries at the blocked indexes equal the preset tiles; for example, key[0] = 2 matches {0,
	 * 2} and key[4] = 3 matches {4, 3}.
	 */
	private int[] key = new int[] { 2, 0, 1, 4, 3, 2, 0, 1, 3, 2, 0, 1, 4, 3,
			2, 0, 4, 3, 3, 2, 1, 4, 4, 3, 0, 1, 1, 4, 2, 0, 0, 1 };

	/**
	 * Pairs of {button index, fixed tile}. Each listed button is set to that tile and marked with
	 * value -1.
	 */
	private int[][] blockedButtons = new int[][] { { 0, 2 }, { 9, 2 },
			{ 4, 3 }, { 13, 3 }, { 18, 3 }, { 23, 3 } };

	public Stage109(GameScene gs) {
		super(gs);
	}

	@Override
	protected void initRoom() {
		initSides();
		Constants.isPreludeDismiss = true;

		TiledTextureRegion buttonTexture = getTiledSkin(
			"stage109/button.png", 256, 128, 3, 2);

		buttons = new ArrayList<StageObject>();
		// The first two rows hold eight buttons each (indexes 0 to 15). Then come four rows of
		// four, using only the two left and the two right columns (indexes 16 to 31).
		buttons.add(new StageObject(1, 10, 50, 64, buttonTexture, 0, getDepth()));
		buttons.add(new StageObject(61, 10, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(121, 10, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(184, 10, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(246, 10, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(308, 10, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(369, 10, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(431, 10, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));

		buttons.add(new StageObject(1, 84, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(61, 84, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(121, 84, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(184, 84, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(246, 84, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(308, 84, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(369, 84, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(431, 84, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));

		buttons.add(new StageObject(1, 156, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(61, 156, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(369, 156, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(431, 156, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));

		buttons.add(new StageObject(1, 227, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(61, 227, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(369, 227, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(431, 227, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));

		buttons.add(new StageObject(1, 300, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(61, 300, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(369, 300, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(431, 300, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));

		buttons.add(new StageObject(1, 371, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(61, 371, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(369, 371, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));
		buttons.add(new StageObject(431, 371, 50, 64, buttonTexture.deepCopy(), 0, getDepth()));

		// Must run after the list is full and before the attach loop, which reads the -1 marker to
		// decide how each button is added.
		for (int i = 0; i < blockedButtons.length; i++) {
			buttons.get(blockedButtons[i][0]).setCurrentTileIndex(blockedButtons[i][1]);
			buttons.get(blockedButtons[i][0]).setValue(-1);
		}

		for (StageObject stageObject : buttons) {
			// Playable buttons are registered for touch and hidden until first tapped. Blocked
			// buttons are only attached, so they stay visible and are never registered as touch
			// areas.
			if (stageObject.getValue() != -1) {
				attachAndRegisterTouch(stageObject);
				stageObject.setVisible(false);
			} else {
				attachChild(stageObject);
			}

		}

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			// A press on a matching button consumes the event. Other touches, and any exception,
			// go to the base handler.
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
				for (int i = 0; i < buttons.size(); i++) {
					StageObject button = buttons.get(i);
					if (button.equals(pTouchArea)) {
						// A hidden button on frame 0 becomes visible on frame 1 with its first
						// tap. Getting back to frame 0 therefore takes five taps: 1, 2, 3, 4, 0.
						button.setVisible(true);
						int nextTile = button.getCurrentTileIndex();
						if (nextTile == numberOfFrames - 1) {
							nextTile = 0;
						} else {
							nextTile++;
						}
						button.setCurrentTileIndex(nextTile);

						boolean won = true;
						// Stops at the first button that is hidden or off its key frame. An
						// untouched playable button is still hidden, so every playable button
						// needs at least one tap before the lock can open.
						for (int j = 0; j < key.length; j++) {
							if (!(key[j] == buttons.get(j).getCurrentTileIndex() && buttons.get(j).isVisible())) {
								won = false;
								break;
							}
						}
						if (won)
							openDoors();
						return true;
					}
				}
			}
		} catch (Exception e) {
		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		try {
			if (pSceneTouchEvent.isActionMove()) {

			}
			if (pSceneTouchEvent.isActionUp()) {

			}
		} catch (Exception e) {
		}

		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}

}
