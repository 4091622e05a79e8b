/*
 * Runs a lamp-grid puzzle. initRoom builds a five-by-five grid of two-tile lamps, and each
 * touch-down on a lamp advances its tile. After every touch, checkTheWon compares the whole grid
 * with the target pattern held in each lamp's data. The doors open once every marked lamp is off
 * tile 0 and every unmarked lamp is off tile 1, and then the grid is hidden. passLevel hides it
 * the same way.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage29 extends TopRoom {

	// Stage objects
	private ArrayList<StageObject> lamps;

	public Stage29(GameScene pGameScene) {
		super(pGameScene);

	}

	@Override
	protected void initRoom() {
		initSides();
		// The skin is cut into two columns and one row, so each lamp has tile 0 and tile 1, and
		// every lamp starts at tile 0.
		final TiledTextureRegion lampTexture = getTiledSkin("stage29/lamp.png",
				128, 64, 2, 1);

		// Lamps marked with "1" must be switched on to win
		lamps = new ArrayList<StageObject>() {
			{
				// Columns are 66 pixels apart and rows 61 or 62. Ten lamps carry the data "1":
				// three in the second row, two in the third, three in the fourth and two in the
				// fifth. Every lamp after the first gets its own deep copy of the region, so
				// changing one lamp's tile leaves the others as they are.
				add(new StageObject(76f, 125f, 60f, 60f, lampTexture, 0,
						getDepth()));
				add(new StageObject(142f, 125f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()));
				add(new StageObject(208f, 125f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()));
				add(new StageObject(274f, 125f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()));
				add(new StageObject(340f, 125f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()));

				add(new StageObject(76f, 186f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()));
				add(new StageObject(142f, 186f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()).setObjData("1"));
				add(new StageObject(208f, 186f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()).setObjData("1"));
				add(new StageObject(274f, 186f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()).setObjData("1"));
				add(new StageObject(340f, 186f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()));

				add(new StageObject(76f, 247f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()));
				add(new StageObject(142f, 247f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()).setObjData("1"));
				add(new StageObject(208f, 247f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()));
				add(new StageObject(274f, 247f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()).setObjData("1"));
				add(new StageObject(340f, 247f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()));

				add(new StageObject(76f, 309f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()).setObjData("1"));
				add(new StageObject(142f, 309f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()).setObjData("1"));
				add(new StageObject(208f, 309f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()));
				add(new StageObject(274f, 309f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()).setObjData("1"));
				add(new StageObject(340f, 309f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()));

				add(new StageObject(76f, 371f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()));
				add(new StageObject(142f, 371f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()));
				add(new StageObject(208f, 371f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()));
				add(new StageObject(274f, 371f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()).setObjData("1"));
				add(new StageObject(340f, 371f, 60f, 60f, lampTexture
						.deepCopy(), 0, getDepth()).setObjData("1"));

			}
		};

		// Each lamp is attached and registered so that touches on it reach onAreaTouched.
		for (StageObject lamp : lamps) {
			attachAndRegisterTouch(lamp);
		}

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Only the press counts, so one tap changes a lamp once and the release does not change it
		// again. A touch that hits no lamp falls through to the base class.
		if (pSceneTouchEvent.isActionDown()) {
			try {
				for (StageObject lamp : lamps) {
					if (lamp.equals(pTouchArea)) {
						// The win check runs after every single change, and returning true
						// consumes the event.
						lamp.nextTile();
						playClickSound();
						checkTheWon();

						return true;
					}
				}
			} catch (Exception ignore) {
			}
		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea,
				pTouchAreaLocalX, pTouchAreaLocalY);
	}

	/**
	 * Scans every lamp without stopping early. A marked lamp still on tile 0, or an unmarked lamp
	 * on tile 1, fails the check. For example, switching on exactly the ten marked lamps wins,
	 * while one extra lamp on tile 1 keeps isWon false.
	 */
	private void checkTheWon() {
		boolean isWon = true;
		for (StageObject lamp : lamps) {
			if (lamp.getObjData().length() > 0
					&& lamp.getCurrentTileIndex() == 0) {
				isWon = false;
			}

			if (lamp.getObjData().length() == 0
					&& lamp.getCurrentTileIndex() == 1) {
				isWon = false;
			}
		}

		// The isLevelComplete check keeps the doors and the success sound from firing again once
		// the level is done.
		if (isWon && !isLevelComplete) {
			openDoors();
			for (StageObject lamp : lamps) {
				lamp.hide();
			}

			playSuccessSound();
		}
	}

	@Override
	public void passLevel() {
		// Hides the lamps after the base class passes the level, so the room looks the same as
		// after a solved grid.
		super.passLevel();

		for (StageObject lamp : lamps) {
			lamp.hide();
		}
	}

}
