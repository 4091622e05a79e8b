/*
 * Runs a puzzle room where the player picks up a saw and uses it on two hidden touch zones over a
 * wooden shelf, which drops the shelf and the three middle vases. After that, onEnterFrame watches
 * Constants.IS_SHAKE and drops the two outer vases, and the end of the rightmost vase's fall
 * reveals a key. Once collected and selected, the key opens the doors. The boolean flags carry
 * progress between the touch handler, checkWood and the per-frame check.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage96 extends TopRoom {
	
	/**
	 * The key starts hidden and can only be collected after it becomes visible at the end of the
	 * last vase's fall.
	 */
	private StageSprite saw, wood, key;
	
	/**
	 * Five vases in left-to-right order: checkWood drops indices 1 to 3 and onEnterFrame drops 0
	 * and 4, so the order matters.
	 */
	private ArrayList<StageSprite> vases;
	
	private boolean isLeftSideComplete, isRightSideComplete, isFallen, isDone;
	
	private UnseenButton leftSide, rightSide;

	public Stage96(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides();
		
		// isFallen gates the shake step in onEnterFrame, and isDone keeps that step to a single
		// run.
		isLeftSideComplete = isRightSideComplete = isFallen = isDone = false;
		
		final TextureRegion vaseTexture = getSkin("stage96/vase.png" , 64, 128);
		
		wood = new StageSprite(0, 99, 480, 55, getSkin("stage96/wood_full.jpg", 512, 64), getDepth());
		
		vases = new ArrayList<StageSprite>() {
			{
				add(new StageSprite(27, 24, 51, 75, vaseTexture, getDepth()));
				// The first vase uses the loaded region itself, and each later vase gets its own
				// deep copy of it.
				add(new StageSprite(126, 24, 51, 75, vaseTexture.deepCopy(), getDepth()));
				add(new StageSprite(208, 24, 51, 75, vaseTexture.deepCopy(), getDepth()));
				add(new StageSprite(296, 24, 51, 75, vaseTexture.deepCopy(), getDepth()));
				add(new StageSprite(395, 24, 51, 75, vaseTexture.deepCopy(), getDepth()));
			}
		};
		
		saw = new StageSprite(421, 386, 182, 52, getSkin("stage96/saw.png" , 256, 64), getDepth());
		key = new StageSprite(400, 455, 61, 51, getSkin("stage96/key.png" , 64, 64), getDepth());
		key.setVisible(false);
		
		// Invisible touch zones over the left and right parts of the shelf, used as the two cut
		// points for the saw.
		leftSide = new UnseenButton(77, 68, 68, 94, getDepth());
		rightSide = new UnseenButton(338, 68, 68, 94, getDepth());
		
		attachAndRegisterTouch(wood);
		for (StageSprite vs : vases) {
			attachAndRegisterTouch(vs);
		}
		attachAndRegisterTouch(saw);
		attachAndRegisterTouch(key);
		attachAndRegisterTouch(leftSide);
		attachAndRegisterTouch(rightSide);

		super.initRoom();
	}
	
	@Override
	public void onEnterFrame() {
		// Only vase 4 carries a listener, so the key appears once, when the rightmost vase
		// finishes its fall and is hidden; vase 0 stays visible where it lands.
		if (Constants.IS_SHAKE && isFallen && !isDone) {
			vases.get(0).setRotation(90);
			vases.get(4).setRotation(90);
			vases.get(0).registerEntityModifier(new MoveYModifier(1, vases.get(0).getY(), StagePosition.applyV(440)));
			vases.get(4).registerEntityModifier(new MoveYModifier(1, vases.get(4).getY(), StagePosition.applyV(440), new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					pItem.setVisible(false);
					key.setVisible(true);
				}
			}));
			isDone = true;
		}
		super.onEnterFrame();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only action-down events are handled here. The branches form one else-if chain, so a
		// touch triggers at most one action, and a handled touch returns true instead of reaching
		// the base class.
		if (pSceneTouchEvent.isActionDown()) {
			if (saw.equals(pTouchArea) && !isInventoryItem(saw)) {
				// The saw is narrowed to a scaled width of 80 before it goes into the inventory.
				saw.setWidth(StagePosition.applyH(80));
				addItem(saw);
			} else
			if (key.equals(pTouchArea) && !isInventoryItem(key) && key.isVisible()) {
				addItem(key);
			} else
			if (leftSide.equals(pTouchArea) && isSelectedItem(saw) && !isLeftSideComplete) {
				isLeftSideComplete = true;
				// checkWood only acts on the call that finds both sides done, whichever side was
				// cut second.
				checkWood();
				playSuccessSound();
			} else
			if (rightSide.equals(pTouchArea) && isSelectedItem(saw) && !isRightSideComplete) {
				isRightSideComplete = true;
				checkWood();
				playSuccessSound();
			} else
			if ((leftDoor.equals(pTouchArea) || rightDoor.equals(pTouchArea)) && isSelectedItem(key)) {
				hideSelectedItem();
				openDoors();
				playSuccessSound();
			} else {
				return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
			}
			return true;
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	private void checkWood() {
		// Besides stopping a repeat drop, setting isFallen is what enables the shake step in
		// onEnterFrame.
		if (isLeftSideComplete && isRightSideComplete && !isFallen) {
			wood.setVisible(false);
			// With five vases the loop runs i = 1, 2, 3, leaving the two outer vases at shelf
			// height for the shake step.
			for (int i = 1; i < vases.size() - 1; i++) {
				vases.get(i).setRotation(90);
				vases.get(i).registerEntityModifier(new MoveYModifier(0.5f, vases.get(i).getY(), StagePosition.applyV(510)));
			}
			isFallen = true;
		}
	}

}
