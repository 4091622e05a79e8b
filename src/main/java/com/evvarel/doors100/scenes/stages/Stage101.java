/*
 * A room of four coloured boxes where only one lid is shown open at a time, with the key in the
 * green box. Each box area's press goes to openBox, which records the chosen colour and shows only
 * that colour's open image. Pressing the green area while green is already open makes the key
 * visible and adds it to the inventory, and from then on greenBoxEmpty is drawn whenever green is
 * open. With the key selected, a press on either door opens them once.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage101 extends TopRoom {
	enum Color {
		RED, WHITE, GREEN, PINK
	}

	private StageSprite redBoxOpen;
	private StageSprite pinkBoxOpen;
	private StageSprite whiteBoxOpen;
	private StageSprite greenBoxOpen;
	private StageSprite key;
	private StageSprite greenBoxEmpty;

	private UnseenButton redBoxArea;
	private UnseenButton pinkBoxArea;
	private UnseenButton whiteBoxArea;
	private UnseenButton greenBoxArea;

	/**
	 * Null until the first box is pressed, so the first green press always counts as just opening
	 * the box.
	 */
	private Color currentOpenBox;

	public Stage101(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();
		
		// Both doors are nudged by the same scaled offset so they line up with this room's
		// artwork.
		leftDoor.setPosition(leftDoor.getX() + StagePosition.applyH(1), leftDoor.getY() + StagePosition.applyV(0.5f));
		rightDoor.setPosition(rightDoor.getX() + StagePosition.applyH(1), rightDoor.getY() + StagePosition.applyV(0.5f));

		redBoxOpen = new StageSprite(0, 477, 480, 123,
				getSkin("stage101/red.jpg", 512, 128), getDepth());
		redBoxOpen.setVisible(false);

		pinkBoxOpen = new StageSprite(0, 477, 480, 123,
				getSkin("stage101/pink.jpg", 512, 128), getDepth());
		pinkBoxOpen.setVisible(false);

		whiteBoxOpen = new StageSprite(0, 477, 480, 123,
				getSkin("stage101/white.jpg", 512, 128), getDepth());
		whiteBoxOpen.setVisible(false);

		greenBoxOpen = new StageSprite(0, 477, 480, 123,
				getSkin("stage101/green.jpg", 512, 128), getDepth());
		greenBoxOpen.setVisible(false);

		// Attached after greenBoxOpen, so when both are visible the empty-box image is drawn over
		// the full one.
		greenBoxEmpty = new StageSprite(0, 477, 480, 123,
				getSkin("stage101/gree_key.jpg", 512, 128), getDepth());
		greenBoxEmpty.setVisible(false);

		key = new StageSprite(0, 0, 75, 90,
				getSkin("stage101/Key_inv.png", 128, 128), getDepth());
		key.setVisible(false);

		redBoxArea = new UnseenButton(14, 488, 100, 100, getDepth());

		whiteBoxArea = new UnseenButton(118, 488, 100, 100, getDepth());

		greenBoxArea = new UnseenButton(230, 488, 100, 100, getDepth());

		pinkBoxArea = new UnseenButton(338, 488, 100, 100, getDepth());

		attachChild(redBoxOpen);
		attachChild(pinkBoxOpen);
		attachChild(whiteBoxOpen);
		attachChild(greenBoxOpen);
		attachChild(greenBoxEmpty);

		attachAndRegisterTouch(redBoxArea);
		attachAndRegisterTouch(whiteBoxArea);
		attachAndRegisterTouch(greenBoxArea);
		attachAndRegisterTouch(pinkBoxArea);

		attachAndRegisterTouch(key);

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent,
			Scene.ITouchArea touchArea, float x, float y) {
		if (touchEvent.isActionDown()) {
			try {
				if (redBoxArea.equals(touchArea)) {
					playClickSound();
					openBox(Color.RED);
					return true;
				} else if (whiteBoxArea.equals(touchArea)) {
					playClickSound();
					openBox(Color.WHITE);
					return true;
				} else if (greenBoxArea.equals(touchArea)) {
					// The check reads currentOpenBox before openBox changes it. A first press
					// shows green with a click, and a second press takes the key silently. Because
					// the key becomes visible before openBox runs, that same press also switches
					// on greenBoxEmpty.
					if (currentOpenBox == Color.GREEN) {
						// Guards against adding the key to the inventory twice on later presses.
						if (!key.isVisible()) {
							key.setVisible(true);
							addItem(key);
						}
					} else {
						playClickSound();
					}
					openBox(Color.GREEN);
					return true;
				} else if (pinkBoxArea.equals(touchArea)) {
					playClickSound();
					openBox(Color.PINK);
					return true;
				} else if ((leftDoor.equals(touchArea) || rightDoor
						.equals(touchArea)) && isSelectedItem(key) && !isLevelComplete) {
					openDoors();
					removeSelectedItem();
					playSuccessSound();
					return true;
				}
			} catch (Exception e) {

			}
		}
		return super.onAreaTouched(touchEvent, touchArea, x, y);
	}

	private void openBox(Color color) {
		currentOpenBox = color;
		// Each open image is visible only when its colour matches, so choosing any box hides the
		// other three.
		redBoxOpen.setVisible((color == Color.RED) ? true : false);
		whiteBoxOpen.setVisible((color == Color.WHITE) ? true : false);
		greenBoxOpen.setVisible((color == Color.GREEN) ? true : false);
		pinkBoxOpen.setVisible((color == Color.PINK) ? true : false);
		// greenBoxEmpty is changed only after the key has been found. Before that it stays hidden,
		// and the plain green image is shown.
		if (key.isVisible()) {
			greenBoxEmpty
					.setVisible((color == Color.GREEN) ? true : false);
		}
	}
}
