/*
 * Runs a weighing puzzle. onAreaTouched picks a toy on touch-down and stores the finger's offset
 * from it, and onSceneTouchEvent moves the toy and handles the release. A toy dropped over the
 * invisible place area snaps to a fixed spot there. After each snap, checkTheWon sums the values
 * of all toys overlapping the place and opens the doors when the sum is exactly 500.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage30 extends TopRoom {

	// Game objects
	private ArrayList<StageSprite> toys;
	private UnseenButton place;

	/**
	 * The toy being dragged, or null when no drag is active. shiftX and shiftY hold the grab
	 * offset.
	 */
	private StageSprite currentItem;
	private float shiftX;
	private float shiftY;

	public Stage30(GameScene pGameScene) {
		super(pGameScene);

	}

	@Override
	protected void initRoom() {
		initSides();
		Constants.isPreludeDismiss = true;
		currentItem = null;
		shiftX = 0f;
		shiftY = 0f;

		// The value of each toy is its weight
		toys = new ArrayList<StageSprite>() {
			{
				// Five toys weigh 100 and six weigh 510. So 500 is reached only by the five
				// 100-weight toys together, and any 510 toy pushes the sum past it.
				add(new StageSprite(0f, 493f, 100f, 100f, getSkin(
						"stage30/apple.png", 128, 128), getDepth())
						.setValue(100));
				add(new StageSprite(100f, 493f, 100f, 100f, getSkin(
						"stage30/wheel.png", 128, 128), getDepth())
						.setValue(510));
				add(new StageSprite(200f, 493f, 100f, 100f, getSkin(
						"stage30/pan.png", 128, 128), getDepth()).setValue(510));
				add(new StageSprite(280f, 493f, 100f, 100f, getSkin(
						"stage30/TV.png", 128, 128), getDepth()).setValue(510));
				add(new StageSprite(380f, 485f, 100f, 100f, getSkin(
						"stage30/dumbbell.png", 128, 128), getDepth())
						.setValue(510));

				add(new StageSprite(41f, 410f, 100f, 100f, getSkin(
						"stage30/wrench.png", 128, 128), getDepth())
						.setValue(100));
				add(new StageSprite(170f, 410f, 100f, 100f, getSkin(
						"stage30/armchair.png", 128, 128), getDepth())
						.setValue(510));
				add(new StageSprite(374f, 393f, 100f, 100f, getSkin(
						"stage30/weight.png", 128, 128), getDepth())
						.setValue(510));

				add(new StageSprite(374f, 253f, 100f, 100f, getSkin(
						"stage30/bear.png", 128, 128), getDepth())
						.setValue(100));
				add(new StageSprite(0f, -46f, 100f, 100f, getSkin(
						"stage30/bear_2.png", 128, 128), getDepth())
						.setValue(100));
				add(new StageSprite(422f, -41f, 100f, 100f, getSkin(
						"stage30/ball.png", 128, 128), getDepth())
						.setValue(100));

			}
		};

		// The place serves only as a collision box and is never attached or registered for touch.
		place = new UnseenButton(8f, 244f, 100f, 85f, getDepth());

		for (StageSprite toy : toys) {
			attachAndRegisterTouch(toy);
		}

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			try {
				for (StageSprite toy : toys) {
					if (toy.equals(pTouchArea)) {
						currentItem = toy;
						// Offset example: touching at x 130 on a toy at x 100 gives shiftX 30. A
						// move to x 200 then puts the toy at x 170, so the toy does not jump under
						// the finger.
						shiftX = pSceneTouchEvent.getX() - toy.getX();
						shiftY = pSceneTouchEvent.getY() - toy.getY();
						playClickSound();

						return true;
					}
				}
			} catch (Exception ignore) {
			}
		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea,
				pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionMove()) {
			try {
				if (currentItem != null) {
					currentItem.setPosition(pSceneTouchEvent.getX() - shiftX,
							pSceneTouchEvent.getY() - shiftY);
				}
			} catch (Exception ignore) {
			}
		}

		if (pSceneTouchEvent.isActionUp()) {
			try {
				// A toy dropped elsewhere stays where it was released. Snapped toys all sit at the
				// same point, so they keep overlapping the place and keep counting.
				if (currentItem != null && currentItem.collidesWith(place)) {
					currentItem.setPosition(StagePosition.applyH(9),
							StagePosition.applyV(225));
					checkTheWon();
				}
			} catch (Exception ignore) {
			}

			// The drag ends on every release, whether or not the toy landed on the place.
			currentItem = null;
		}

		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}

	private void checkTheWon() {
		// Counts every overlapping toy, not only the one just dropped. For example, four
		// 100-weight toys give 400, and adding the fifth gives 500.
		int totalWeight = 0;
		for (StageSprite toy : toys) {
			if (toy.collidesWith(place)) {
				totalWeight += toy.getValue();
			}
		}

		if (totalWeight == 500 && !isLevelComplete) {
			openDoors();
			playSuccessSound();
		}
	}

}
