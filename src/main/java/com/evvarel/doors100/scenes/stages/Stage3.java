/*
 * Detects a slide gesture. A touch-down on the invisible button near the lower right starts the
 * slide. Any later move event that reaches the area above topBarrier and right of leftBarrier
 * opens the doors. Lifting the finger at any point cancels the slide.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage3 extends TopRoom {

	// Stage objects
	private UnseenButton startSlideButton;

	private boolean isSlideStarted;
	private float topBarrier;
	private float leftBarrier;

	public Stage3(GameScene pGameScene) {
		super(pGameScene);

	}

	@Override
	protected void initRoom() {
		initSides();

		isSlideStarted = false;

		// The barriers are converted with StagePosition, so they can be compared directly with the
		// scene coordinates of touch events.
		topBarrier = StagePosition.applyV(180f);
		leftBarrier = StagePosition.applyH(340f);

		startSlideButton = new UnseenButton(355f, 370f, 112f, 80f, getDepth());

		attachAndRegisterTouch(startSlideButton);

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			try {
				if (startSlideButton.equals(pTouchArea)) {
					isSlideStarted = true;

					playClickSound();

					return true;
				}
			} catch (Exception ignore) {
			}
		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea,
				pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// A slide started on the button must reach the upper right corner
		if (pSceneTouchEvent.isActionMove() && !isLevelComplete) {
			try {
				if (isSlideStarted && pSceneTouchEvent.getY() < topBarrier
						&& pSceneTouchEvent.getX() > leftBarrier) {

					openDoors();
					playSuccessSound();
					return true;
				}
			} catch (Exception ignore) {
			}
		}

		// Releasing clears the flag, so a new slide must start on the button again. The release is
		// still passed on to the base class.
		if (pSceneTouchEvent.isActionUp()) {
			isSlideStarted = false;
		}

		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}

}
