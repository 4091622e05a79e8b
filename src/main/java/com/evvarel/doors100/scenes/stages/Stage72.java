/*
 * The saw is first taken into the inventory, then used on the hidden lock area, after which it can
 * be dragged only sideways. isSawPlaced switches what a touch-down on the saw means, from pickup
 * to grab. On every move event the saw's x is checked against two thresholds. A stroke is counted
 * each time the saw reaches the side opposite the last counted one, and the fifteenth stroke hides
 * the saw and opens the doors.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage72 extends TopRoom {
	
	private int sawCnt;
	private boolean isSawPlaced;
	private boolean isSawTouched;
	private boolean isLeftCompleted;
	private boolean isRightCompleted;
	private float leftBorder;
	private float rightBorder;
	private float shiftX;

	// Object
	private StageSprite saw;
	private UnseenButton lockPlace;

	public Stage72(GameScene gamescene) {
		super(gamescene);
	}

	@Override
	protected void initRoom() {
		super.initSides();
		
		isLeftCompleted = false;
		isRightCompleted = false;
		sawCnt = 0;
		isSawPlaced = false;
		isSawTouched = false;
		shiftX = 0;
		
		// Drag limits for the saw's x; a move that would cross them is ignored, not clamped.
		leftBorder = StagePosition.applyH(-10);
		rightBorder = StagePosition.applyH(100);

		saw = new StageSprite(43, 548, 397, 72,
				getSkin("stage72/saw.png", 512, 128), getDepth());
		lockPlace = new UnseenButton(138, 206, 205, 66,	getDepth());
		
		attachAndRegisterTouch(saw);
		attachAndRegisterTouch(lockPlace);
		
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
		if (pSceneTouchEvent.isActionDown()) {
			if (saw.equals(pTouchArea) && !isSawPlaced && !isInventoryItem(saw)) {
				// Shrinks the saw to inventory width; placing it restores the full 397.
				saw.setWidth(StagePosition.applyH(80));
				addItem(saw);
				return true;
			} else if (lockPlace.equals(pTouchArea) && isSelectedItem(saw)) {
				hideSelectedItem();
				saw.setWidth(StagePosition.applyH(397));
				saw.setVisible(true);
				saw.setPosition(StagePosition.applyH(43), StagePosition.applyV(184));
				isSawPlaced = true;
				playSuccessSound();
				return true;
			} else if (saw.equals(pTouchArea) && isSawPlaced) {
				isSawTouched = true;
				shiftX = pSceneTouchEvent.getX() - saw.getX();
				playClickSound();
				return true;
			}
		}
		
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		if (pSceneTouchEvent.isActionMove()) {
			if (isSawTouched && pSceneTouchEvent.getX() - shiftX >leftBorder
					&& pSceneTouchEvent.getX() - shiftX < rightBorder) {
				saw.setPosition(pSceneTouchEvent.getX() - shiftX, saw.getY());
			}
			
			// Stroke counting: x under applyH(15) counts when the last counted side was right or
			// nothing has counted yet, and x over applyH(75) does the same for the left side.
			// Example: placed at 43, dragged to 10 (count 1, left), then to 80 (count 2, right),
			// then back to 10 (count 3). Lingering on one side adds nothing.
			if (saw.getX()<StagePosition.applyH(15) && (isRightCompleted
					|| !isRightCompleted && !isLeftCompleted)) {
				sawCnt++;
				isRightCompleted = false;
				isLeftCompleted = true;
			}
			if (saw.getX()>StagePosition.applyH(75) && (isLeftCompleted
					|| !isRightCompleted && !isLeftCompleted)) {
				sawCnt++;
				isRightCompleted = true;
				isLeftCompleted = false;
			}
			
			// The count rises by one per crossing, so it meets 15 exactly. isLevelComplete stops
			// the doors opening twice, and returning true keeps this move from reaching TopRoom.
			if (sawCnt == 15 && !isLevelComplete) {
				saw.hide();
				openDoors();
				playSuccessSound();
				return true;
			}
		}
		
		if (pSceneTouchEvent.isActionUp()) {
			isSawTouched = false;
		}
		
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
}
