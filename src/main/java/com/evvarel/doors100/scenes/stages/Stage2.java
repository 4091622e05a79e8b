/*
 * Two hidden buttons that open the doors only when both are held at once. A touch-down on one
 * button records it and sets a pressed flag. A touch-down on the other button while the flag is
 * still set opens the doors. Each touch-up seen by onSceneTouchEvent clears the flag, so the
 * second press must land while the first is still held.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.vo.enums.SoundsEnum;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage2 extends TopRoom {
	private UnseenButton button1;
	private UnseenButton button2;
	private UnseenButton lastClickedButton;

	/**
	 * Set by a press on either button and cleared on touch-up; whenever it is true,
	 * lastClickedButton has already been assigned.
	 */
	private boolean isAnyoneButtonPressed;

	public Stage2(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();

		button1 = new UnseenButton(39, 230, 73, 79, getDepth());
		button2 = new UnseenButton(369, 230, 73, 79, getDepth());

		isAnyoneButtonPressed = false;
		lastClickedButton = null;

		attachAndRegisterTouch(button1);
		attachAndRegisterTouch(button2);

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			try {
				if (button1.equals(pTouchArea) || button2.equals(pTouchArea)) {
					// Pressing the same button again only re-records it; the second press must be
					// on the other button.
					if (isAnyoneButtonPressed
							&& (lastClickedButton.equals(pTouchArea) == false)) {
						openDoors();
						SoundsEnum.playSound(SoundsEnum.SUCCESS);
					} else {
						isAnyoneButtonPressed = true;
						lastClickedButton = (UnseenButton) pTouchArea;
						SoundsEnum.playSound(SoundsEnum.CLICK);
					}
					// Button touches are consumed here and never reach the superclass handler.
					return true;
				}
			} catch (Exception e) {

			}
		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea,
				pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Releasing any finger resets the pair, so pressing one button and then the other without
		// overlap never opens the doors.
		if (pSceneTouchEvent.isActionUp())
			isAnyoneButtonPressed = false;

		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
}
