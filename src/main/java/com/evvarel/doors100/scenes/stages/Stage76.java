/*
 * The room is a chain of item steps. First drag the bush up above applyV(160) to free the hammer,
 * then take the hammer. Hit the rock four times with the hammer selected to hide it, take the key
 * it covered, and tap a door with the key selected. onAreaTouched handles each step on touch-down,
 * and onSceneTouchEvent moves the bush.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage76 extends TopRoom {
	
	/**
	 * Hits count only while the hammer is selected and the rock is visible; the fourth hit hides
	 * the rock.
	 */
	private int rockHitCount;
	private boolean isBushSelected;
	private float shiftY;

	// Object
	private StageSprite hammer, bush, key, rock;

	public Stage76(GameScene gamescene) {
		super(gamescene);
	}

	@Override
	protected void initRoom() {
		super.initSides();
		
		rockHitCount = 0;
		isBushSelected = false;
		shiftY = 0;
		
		hammer = new StageSprite(36, 319, 48, 133,
				getSkin("stage76/hammer.png", 64, 256), getDepth());
		bush = new StageSprite(-17, 260, 186, 196, 
				getSkin("stage76/bush.png", 256, 256), getDepth());
		key = new StageSprite(377, 428, 85, 39, 
				getSkin("stage76/key.png", 128, 64), getDepth());
		rock = new StageSprite(353, 311, 132, 199,
				getSkin("stage76/rock.png", 256, 256), getDepth());
		
		attachAndRegisterTouch(hammer);
		attachAndRegisterTouch(bush);
		attachAndRegisterTouch(key);
		attachAndRegisterTouch(rock);
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
		if (pSceneTouchEvent.isActionDown()) {
			// An exception thrown inside these steps is swallowed, and the touch then passes to
			// TopRoom.
			try {
				if (bush.equals(pTouchArea)) {
					isBushSelected = true;
					shiftY = pSceneTouchEvent.getY() - bush.getY();
					playClickSound();
					return true;
				} else if (hammer.equals(pTouchArea) && !isInventoryItem(hammer) && bush.getY()<StagePosition.applyV(160)) {
					hammer.setHeight(StagePosition.applyV(80));
					addItem(hammer);
					return true;
				} else if (rock.equals(pTouchArea) && isSelectedItem(hammer) && rock.isVisible()) {
					rockHitCount++;
					if (rockHitCount>=4) {
						rock.setVisible(false);
					}
					playClickSound();
					return true;
				} else if (key.equals(pTouchArea) && !isInventoryItem(key) && !rock.isVisible()) {
					addItem(key);
					return true;
				} else if ((leftDoor.equals(pTouchArea) || rightDoor.equals(pTouchArea)) && isSelectedItem(key)) {
					openDoors();
					playSuccessSound();
					return true;
				}
			} catch (Exception e) {
				// do nothing
			}
		}
		
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		// The bush follows only upward drags, where the new y is below the current y, and it has
		// no upper limit.
		if (pSceneTouchEvent.isActionMove() && isBushSelected && pSceneTouchEvent.getY() - shiftY < bush.getY()) {
			bush.setPosition(bush.getX(), pSceneTouchEvent.getY() - shiftY);
		}
		
		if (pSceneTouchEvent.isActionUp()) {
			isBushSelected = false;
		}
		
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}

}
