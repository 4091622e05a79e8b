/*
 * A room that starts covered by a full-screen dark image, which a hidden button removes. After
 * that the present can be dragged, and releasing it with its position within fault of rightPlace
 * snaps it into place and opens the doors. onAreaTouched starts a drag only while dark is hidden,
 * and onSceneTouchEvent moves the present and runs the placement check on release.
 */
package com.evvarel.doors100.scenes.stages;

import android.graphics.PointF;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage103 extends TopRoom {
	private StageSprite present;
	private StageSprite dark;
	private UnseenButton button;
	/**
	 * The target position and the tolerance are both scaled through StagePosition, so the check
	 * holds on any screen size.
	 */
	private PointF rightPlace = new PointF(StagePosition.applyH(400), StagePosition.applyV(306));
	private float fault = StagePosition.applyH(30);

	public Stage103(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();
		
		present = new StageSprite(70, 481, 64, 64,
				getSkin("stage103/present.png", 64, 64), getDepth());
		
		attachAndRegisterTouch(present);
		
		// Sized to cover the whole 480x800 stage. It is attached after the present and the room
		// setup, so it is drawn over them.
		dark = new StageSprite(0, 0, 480, 800,
				getSkin("stage103/back_dark.jpg", 512, 1024), getDepth());

		attachChild(dark);
		
		button = new UnseenButton(52, 264, 64, 64, getDepth());
		
		attachAndRegisterTouch(button);

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent touchEvent,
			final Scene.ITouchArea touchArea, final float x, final float y) {
		// Once the level is complete, presses here fall straight through to the base handler.
		if (touchEvent.isActionDown() && !isLevelComplete) {
			try {
				if (button.equals(touchArea) && dark.isVisible()) {
					playSuccessSound();
					dark.setVisible(false);
					return true;
				} else if (present.equals(touchArea) && !dark.isVisible()) {
					present.setSelected(true);
					// The press coordinates are stored on the sprite for its drag method to use.
					present.setShiftX(touchEvent.getX());
					present.setShiftY(touchEvent.getY());
					playClickSound();
					return true;
						
				}
			} catch (Exception e) {

			}
		}
		return super.onAreaTouched(touchEvent, touchArea, x, y);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		if (touchEvent.isActionMove() && present.isSelected()) {
			present.drag(touchEvent.getX(), touchEvent.getY());
		}

		// The check runs on every release, whether or not the present was being dragged.
		if (touchEvent.isActionUp()) {
			present.setSelected(false);
			// Distance from the present's position to the target. For example, offsets of 10 and 6
			// give √136 ≈ 11.7, which is under a fault of 30, so the present snaps into place.
			float distance = (float) Math.sqrt((present.getX() - rightPlace.x)
					* (present.getX() - rightPlace.x)
					+ (present.getY() - rightPlace.y)
					* (present.getY() - rightPlace.y));
			if (distance < fault) {
				present.setPosition(rightPlace.x, rightPlace.y);
				openDoors();
			}
		}

		return super.onSceneTouchEvent(scene, touchEvent);
	}
	
	@Override
	public void passLevel() {
		super.passLevel();
		// The overlay is also hidden here, so passing the level shows the lit room even if the
		// hidden button was never pressed.
		dark.hide();
	}
}
