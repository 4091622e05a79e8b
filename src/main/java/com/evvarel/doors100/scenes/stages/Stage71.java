/*
 * Two runners move only vertically: the first can be dragged down and the second dragged up.
 * onAreaTouched starts a grab, but only while Constants.ACC_X is past 8 in the matching direction,
 * and it saves the finger-to-sprite offset. onSceneTouchEvent moves the grabbed runner on move
 * events. On release it opens the doors once both runners sit in their target bands, then clears
 * both grab flags.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage71 extends TopRoom {
	
	/**
	 * Each flag is set by a touch-down on its runner and cleared on every release.
	 */
	private boolean isRunner1;
	private boolean isRunner2;
	/**
	 * Offset from the touch y to the grabbed runner's y, so the runner keeps its grip point
	 * instead of jumping to the finger; a single value serves whichever runner was grabbed last.
	 */
	private float shiftY;

	// Object
	private StageSprite runner1, runner2;

	public Stage71(GameScene gamescene) {
		super(gamescene);
	}

	@Override
	protected void initRoom() {
		super.initSides();
		
		shiftY = 0;
		isRunner1 = false;
		isRunner2 = false;

		// starts at the top, dragged down
		runner1 = new StageSprite(17, 128, 72, 55,
				getSkin("stage71/runner.png", 128, 64), getDepth());
		// starts at the bottom, dragged up
		runner2 = new StageSprite(391, 361, 72, 55,
				getSkin("stage71/runner.png", 128, 64), getDepth());
		
		attachAndRegisterTouch(runner1);
		attachAndRegisterTouch(runner2);
		
		super.initRoom();
	}
	
	@Override
	public void onEnterFrame() {
		super.onEnterFrame();	
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
		if (pSceneTouchEvent.isActionDown()) {
			// Runner1 can be grabbed only while ACC_X is below -8, and runner2 only while it is
			// above 8; any other down event falls through to TopRoom.
			if (runner1.equals(pTouchArea) && Constants.ACC_X<-8f) {
				isRunner1 = true;
				playClickSound();
				shiftY = pSceneTouchEvent.getY() - runner1.getY();
				return true;
			} else if (runner2.equals(pTouchArea) && Constants.ACC_X>8f) {
				isRunner2 = true;
				playClickSound();
				shiftY = pSceneTouchEvent.getY() - runner2.getY();
				return true;
			}
		}
		
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		if (pSceneTouchEvent.isActionMove() && !isLevelComplete) {
			// Runner1 follows only downward moves that stay under applyV(360); an upward move is
			// dropped rather than clamped, so it cannot be pulled back.
			if (isRunner1 && pSceneTouchEvent.getY() - shiftY > runner1.getY()
					&& pSceneTouchEvent.getY() - shiftY < StagePosition.applyV(360)) {
				runner1.setPosition(runner1.getX(), pSceneTouchEvent.getY() - shiftY);
			}
			// Mirror rule for runner2: it only moves up and must stay above applyV(130).
			if (isRunner2 && pSceneTouchEvent.getY() - shiftY < runner2.getY()
					&& pSceneTouchEvent.getY() - shiftY > StagePosition.applyV(130)) {
				runner2.setPosition(runner2.getX(), pSceneTouchEvent.getY() - shiftY);
			}
		}
		
		if (pSceneTouchEvent.isActionUp()) {
			// Runners never move back, so once both sit inside the 340–360 and 130–140 bands the
			// next release opens the doors.
			if (!isLevelComplete && runner1.getY()>StagePosition.applyV(340) && runner2.getY()<StagePosition.applyV(140)) {
				openDoors();
				playSuccessSound();
			}
			isRunner1 = false;
			isRunner2 = false;
		}
		
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}

}
