/*
 * Runs a room where pressing a hidden button raises a cover on a rope. A draggable fir can be slid
 * under the cover to prop it up, which makes the key beneath collectable. The press sets
 * pushButton visible, and onEnterFrame reads that as the signal to lift the cover. On release,
 * onSceneTouchEvent uses the fir's x to decide whether the cover comes down onto the fir or falls
 * back. Once isCoverHold is set, the key can be taken into the inventory and used on either door.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage110 extends TopRoom {

	private StageSprite key;
	private StageSprite rope;
	private StageSprite cover;

	private UnseenButton pushButton;

	private StageSprite fir;

	/**
	 * Set when the cover comes down onto the fir. Nothing in this class clears it, so after that
	 * the fir and the button ignore taps.
	 */
	private boolean isCoverHold;

	public Stage110(GameScene gs) {
		super(gs);

	}

	@Override
	protected void initRoom() {
		initSides();
		isCoverHold = false;

		pushButton = new UnseenButton(373, 219, 97, 97, getDepth());
		// Never drawn. Its visibility only marks that the button is being held down.
		pushButton.setAlpha(0);
		pushButton.setVisible(false);

		key = new StageSprite(29, 251, 64, 64, getSkin("stage110/key.png", 64, 64), getDepth());
		rope = new StageSprite(21, 65, 43, 185, getSkin("stage110/rope.png", 64, 256), getDepth());
		cover = new StageSprite(4, 235, 108, 99, getSkin("stage110/cap.png", 128, 128), getDepth());
		fir = new StageSprite(151, 244, 184, 269, getSkin("stage110/fir.png", 256, 512), getDepth());

		attachAndRegisterTouch(pushButton);
		attachAndRegisterTouch(key);
		attachChild(rope);
		attachChild(cover);
		attachAndRegisterTouch(fir);

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {

				if (fir.equals(pTouchArea) && !isCoverHold) {
					fir.setSelected(true);
					fir.setShift(pSceneTouchEvent);
					playClickSound();
					return true;
				}

				if (pushButton.equals(pTouchArea) && !pushButton.isVisible() && !isCoverHold) {
					pushButton.setVisible(true);
					playClickSound();
					return true;
				}

				if (key.equals(pTouchArea) && isCoverHold) {
					if (!isInventoryItem(key)) {
						addItem(key);
						return true;
					}
				}

				// The doors open only while the key is the selected inventory item.
				if ((leftDoor.equals(pTouchArea) || rightDoor.equals(pTouchArea)) && isSelectedItem(key)) {
					hideSelectedItem();
					openDoors();
					return true;
				}
			}
		} catch (Exception e) {
		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public void onEnterFrame() {
		super.onEnterFrame();

		try {
			if (pushButton.isVisible()) {

				// Raises the cover 2 scaled units per frame while the button is held, and stops
				// once the cover is at or above y 70.
				if (cover.getY() > StagePosition.applyV(70)) {
					cover.setPosition(cover.getX(), cover.getY() - StagePosition.applyV(2));
				}

			}

			// Shortens the rope by as much as the cover has risen from 235. With the cover at y
			// 163, the rope is 185 - 72 = 113 units.
			float dist = StagePosition.applyV(235) - cover.getY();
			rope.setHeight(StagePosition.applyV(185) - dist);

		} catch (Exception e) {
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		try {
			if (pSceneTouchEvent.isActionMove() && fir.isSelected()) {
				// The drag follows only the horizontal touch position.
				fir.drag(pSceneTouchEvent.getX(), 0);
			}
			if (pSceneTouchEvent.isActionUp()) {
				if (pushButton.isVisible()) {
					pushButton.setVisible(false);
					// A fir left edge between scaled x -58 and 86 means the fir stands under the
					// cover. The cover then settles on it at y 163 in 0.25 s; otherwise the cover
					// falls back to 235.
					if (fir.getX() < StagePosition.applyH(86) && fir.getX() > StagePosition.applyH(-58)) {
						cover.registerEntityModifier(new MoveYModifier(0.25f, cover.getY(), StagePosition.applyV(163)));
						isCoverHold = true;
					} else {
						cover.registerEntityModifier(new MoveYModifier(0.25f, cover.getY(), StagePosition.applyV(235)));
					}

				}
				fir.setSelected(false);
				pushButton.setVisible(false);
			}
		} catch (Exception e) {
		}

		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}

	@Override
	public void passLevel() {
		super.passLevel();
		// The fir is hidden after the base class finishes passing the level.
		fir.hide();
	}

}
