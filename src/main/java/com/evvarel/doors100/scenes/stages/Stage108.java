/*
 * Runs a puzzle of six touchable tiles. Each tap on an item calls nextTile() on it. After every
 * tap the room checks whether the six items together show the tile set in answerIndexes, and opens
 * the doors when they do. initRoom builds the items from one tiled skin and registers them for
 * touch before the base room set-up runs. Any touch that does not hit an item goes on to the base
 * class.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage108 extends TopRoom {
	private ArrayList<StageObject> itemList;

	private int[] answerIndexes;

	public Stage108(GameScene gs) {
		super(gs);
	}

	@Override
	protected void initRoom() {
		initSides();
		// Tile indexes into the 6x3 grid of items.png, which has 18 tiles (0 to 17). All six
		// values are distinct, and checkTheWon relies on that.
		answerIndexes = new int[] { 3, 6, 7, 11, 13, 14 };

		final TiledTextureRegion itemTexture = getTiledSkin(
			"stage108/items.png", 512, 256, 6, 3);

		itemList = new ArrayList<StageObject>() {
			{
				// The first item takes the loaded region and each later item takes a deepCopy, so
				// each item holds its own region and its tile changes stay separate from the
				// others.
				add(new StageObject(21, 124, 75, 75, itemTexture, 0, getDepth()));
				add(new StageObject(21, 227, 75, 75, itemTexture.deepCopy(), 0, getDepth()));
				add(new StageObject(21, 331, 75, 75, itemTexture.deepCopy(), 0, getDepth()));
				add(new StageObject(384, 124, 75, 75, itemTexture.deepCopy(), 0, getDepth()));
				add(new StageObject(384, 227, 75, 75, itemTexture.deepCopy(), 0, getDepth()));
				add(new StageObject(384, 331, 75, 75, itemTexture.deepCopy(), 0, getDepth()));
			}
		};

		for (StageObject stageObject : itemList) {
			attachAndRegisterTouch(stageObject);
		}

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			// Only a press counts, and none after the level is complete. A hit on an item consumes
			// the event, while any exception falls through to the base handler.
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
				for (StageObject stageObject : itemList) {
					if (stageObject.equals(pTouchArea)) {
						stageObject.nextTile();
						checkTheWon();
						playClickSound();
						return true;
					}
				}
			}
		} catch (Exception e) {
		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	/**
	 * Counts how many answer indexes are shown by at least one item. The six answers are distinct
	 * and each item shows one tile, so six matches means the items show exactly the answer set, in
	 * any order. Tiles 14,3,7,6,13,11 win. Tiles 3,3,6,7,11,13 leave 14 unmatched, which gives 5
	 * matches and no win.
	 */
	private void checkTheWon() {
		boolean won = true;
		int matches = 0;
		for (int i = 0; i < answerIndexes.length; i++) {
			for (StageObject stageObject : itemList) {
				if (stageObject.getCurrentTileIndex() == answerIndexes[i]) {
					matches++;
					break;
				}
			}
		}

		if (matches != answerIndexes.length) {
			won = false;
		}

		if (won)
			openDoors();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		try {
			if (pSceneTouchEvent.isActionMove()) {

			}
			if (pSceneTouchEvent.isActionUp()) {

			}
		} catch (Exception e) {
		}

		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}

}
