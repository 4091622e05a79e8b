/*
 * The shelf puzzle runs in two phases. Tapping one of seven shelves toggles its visibility, and
 * hiding a shelf appends its digit to clickedData; hiding them in order 1 to 7 reveals key1.
 * Picking up key1 clears the history and shows every shelf. Using key1 on the hidden first shelf
 * sets isFirstKey. In the second phase, digits are recorded only while the first shelf is shown,
 * and hiding shelves 2 to 7 in order reveals key2, which opens the doors.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage75 extends TopRoom {

	private String clickedData;
	private String code1;
	private String code2;
	/**
	 * False during the first phase. It becomes true once key1 is placed on the first shelf, after
	 * which key1 can no longer be picked up.
	 */
	private boolean isFirstKey;

	// Object
	private StageSprite key1, key2;
	private ArrayList<StageSprite> shelves;

	public Stage75(GameScene gamescene) {
		super(gamescene);
	}

	@Override
	protected void initRoom() {
		super.initSides();

		isFirstKey = false;
		clickedData = "";

		code1 = "1234567";
		code2 = "234567";

		key1 = new StageSprite(33, 232, 50, 56,
				getSkin("stage75/key_bad.png", 64, 64), getDepth());
		key2 = new StageSprite(33, 232, 50, 56,
				getSkin("stage75/key_gold.png", 64, 64), getDepth());

		// Index 0 holds data "1"; key placement and the second-phase check test that shelf by
		// index.
		shelves = new ArrayList<StageSprite>() {
			{
				add(new StageSprite(429, 360, 51, 82,
						getSkin("stage75/door_1.jpg", 64, 128), getDepth()).setObjData("1"));
				add(new StageSprite(0, 372, 122, 64,
						getSkin("stage75/door_2.jpg", 128, 64), getDepth()).setObjData("2"));
				add(new StageSprite(431, 154, 49, 199,
						getSkin("stage75/door_3.jpg", 64, 256), getDepth()).setObjData("3"));
				add(new StageSprite(0, 32, 123, 116,
						getSkin("stage75/door_4.jpg", 128, 128), getDepth()).setObjData("4"));
				add(new StageSprite(357, 232, 72, 210,
						getSkin("stage75/door_5.jpg", 128, 256), getDepth()).setObjData("5"));
				add(new StageSprite(282, 27, 195, 124,
						getSkin("stage75/door_6.jpg", 256, 128), getDepth()).setObjData("6"));
				add(new StageSprite(0, 154, 121, 218,
						getSkin("stage75/door_7.jpg", 128, 256), getDepth()).setObjData("7"));
			}
		};

		key1.setVisible(false);
		key2.setVisible(false);

		attachAndRegisterTouch(key1);
		attachAndRegisterTouch(key2);
		for (StageSprite s : shelves) {
			attachAndRegisterTouch(s);
		}

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {

			for (StageSprite s : shelves) {
				if (s.equals(pTouchArea)) {
					// Placement needs the first shelf hidden and key1 selected. Both key1 and that
					// shelf get the current depth, and the scene is re-sorted so that they draw in
					// the new order.
					if (!s.isVisible() && s.equals(shelves.get(0)) && isSelectedItem(key1) && !isFirstKey) {
						hideSelectedItem();
						key1.setVisible(true);
						key1.setPosition(StagePosition.applyH(431), StagePosition.applyV(378));
						key1.setZIndex(getDepth());
						shelves.get(0).setZIndex(getDepth());
						mainScene.sortChildren();
						
						playSuccessSound();
						isFirstKey = true;
						return true;
					} else if (key2.isVisible() || (key1.isVisible() && !isInventoryItem(key1) && !isFirstKey)) {
						return true;
					}
					s.setVisible(!s.isVisible());
					playClickSound();
					// Worked case: after the reset, hiding shelves 1 to 7 one by one gives
					// "1234567" and shows key1. Showing a shelf again appends nothing.
					if (!isFirstKey) {
						if (!s.isVisible())
							clickedData += s.getObjData();
						if (clickedData.contains(code1)) {
							key1.setVisible(true);
						}
						return true;
					} else if (isFirstKey && shelves.get(0).isVisible()) {
						if (!s.isVisible())
							clickedData += s.getObjData();
						if (clickedData.contains(code2)) {
							key2.setVisible(true);
							playSuccessSound();
						}
						return true;
					}
					return true;
				}
			}

			if (key1.equals(pTouchArea) && !isInventoryItem(key1)
					&& key1.isVisible() && !isFirstKey) {
				// Clearing the history and showing every shelf gives the next phase a known
				// starting state.
				clickedData = "";
				for (StageSprite s : shelves) {
					s.setVisible(true);
				}
				addItem(key1);
				return true;
			} else if (key2.equals(pTouchArea) && !isInventoryItem(key2)
					&& key2.isVisible()) {
				addItem(key2);
				return true;
			}
			
			// Door taps are always consumed here, but they open the doors only while key2 is
			// selected.
			if (leftDoor.equals(pTouchArea) || rightDoor.equals(pTouchArea)) {
				if (isSelectedItem(key2)) {
					removeSelectedItem();
					openDoors();
					playSuccessSound();
				}
				return true;
			}
		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea,
				pTouchAreaLocalX, pTouchAreaLocalY);
	}

}
