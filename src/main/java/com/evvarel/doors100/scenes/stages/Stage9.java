/*
 * Drag-and-drop puzzle room in which four picture tiles start in a row along the bottom and must
 * each be dropped onto the hidden slot tagged with the same letter. A touch-down on a tile makes
 * it the dragged item and stores where the finger grabbed it. Scene move events then make the tile
 * follow the finger. Release snaps the tile onto the first slot it overlaps and runs the win
 * check.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage9 extends TopRoom
{
	/**
	 * Tiles and slots pair up by their letter data, so tile A, which starts at x 32, must end on
	 * the slot at (373, 283).
	 */
	private ArrayList<StageSprite> items;
	private ArrayList<UnseenButton> placeHolders;
	private StageSprite currentItem;
	/**
	 * Offset from the tile's corner to the grab point: grabbing at (60, 480) a tile at (32, 464)
	 * gives (28, 16), so a move to (100, 300) puts the tile at (72, 284) and keeps the grab point
	 * under the finger.
	 */
	private float shiftX;
	private float shiftY;
	
	public Stage9(GameScene mainScene) {
		super(mainScene);
	}
	
	// init all objects, their positions and behaviors
	@Override
	protected void initRoom() {
		initSides();
		
		// init Locals Vars
		currentItem = null;
		shiftX = 0;
		shiftY = 0;
		
		// init ArrayObjects
		items = new ArrayList<StageSprite>() {{
			add(new StageSprite(32, 464, 95, 95, getSkin("stage9/0.jpg", 128, 128), getDepth()).setObjData("A"));
			add(new StageSprite(141, 464, 95, 95, getSkin("stage9/6.jpg", 128, 128), getDepth()).setObjData("B"));
			add(new StageSprite(250, 464, 95, 95, getSkin("stage9/4.jpg", 128, 128), getDepth()).setObjData("C"));
			add(new StageSprite(360, 464, 95, 95, getSkin("stage9/2.jpg", 128, 128), getDepth()).setObjData("D"));
		}};
		
		placeHolders = new ArrayList<UnseenButton>() {{
			add(new UnseenButton(8.f, 136.f, 95.f, 95.f, getDepth(), "C"));
			add(new UnseenButton(8.f, 283.f, 95.f, 95.f, getDepth(), "D"));
			add(new UnseenButton(373.f, 136.f, 95.f, 95.f, getDepth(), "B"));
			add(new UnseenButton(373.f, 283.f, 95.f, 95.f, getDepth(), "A"));
		}};
		
		for (StageSprite obj : items) {
			attachAndRegisterTouch(obj);
		}
		
		for (UnseenButton ph : placeHolders) {
			attachChild(ph);
		}
		
		super.initRoom();
	}
	
	// touch handlers
	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float X, float Y) {
		try {
			// if down
			if (touchEvent.isActionDown()) {
	    		for (StageSprite obj : items) {
	    			if (obj.equals(touchArea)) {
	    				currentItem = obj;
						shiftX = touchEvent.getX() - obj.getX();
						shiftY = touchEvent.getY() - obj.getY();
						playClickSound();
						return true;
	    			}
	    		}
			}
		} catch (Exception e) {}
		
		return super.onAreaTouched(touchEvent, touchArea, X, Y);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent touchEvent) {
		// if move
		if (touchEvent.isActionMove()) {
			try {
				if (currentItem != null) {
					currentItem.setPosition(touchEvent.getX() - shiftX, touchEvent.getY() - shiftY);
				}
			} catch (Exception e) {}
		}
		
		// if up
		if (touchEvent.isActionUp()) {
			try {
				if (currentItem != null)
					for (UnseenButton ph : placeHolders) {
						// Slots are tried in list order and only the first overlapping one is
						// used; a drop that overlaps no slot leaves the tile where it was
						// released.
						if (ph.collidesWith(currentItem)) {
							currentItem.setPosition(ph.getX(), ph.getY());
							checkTheWin();
							break;
						}
					}
			} catch (Exception e) {}
			// Cleared on every release, so move events without a fresh touch-down on a tile drag
			// nothing.
			currentItem = null;
		}
		
		return super.onSceneTouchEvent(pScene, touchEvent);
	}
	
	private void checkTheWin() {
		boolean isWon = true;
		int itemsPlaced = 0;
		
		// itemsPlaced counts tiles whose first overlapping slot carries the same letter, so the
		// doors open only when all four tiles sit on their own slots; isLevelComplete keeps a
		// later drop from opening them again.
		for (StageSprite obj : items) {
			for (UnseenButton ph : placeHolders) {
				if (ph.collidesWith(obj)) {
					isWon = true;
					if (!ph.getData().equals(obj.getObjData())) {
						isWon = false;
						break;
					}
					itemsPlaced++;
					break;
				} else isWon = false;
			}
		}
		
		if (isWon && !isLevelComplete && itemsPlaced == 4) {
			openDoors();
			playSuccessSound();
		}
	}

}
