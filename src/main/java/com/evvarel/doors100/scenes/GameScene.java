/*
 * Builds the scene for one room. The inventory comes first, then the room class chosen by name
 * from the level, which is published as Constants.currentStage for key events. A per-frame handler
 * drives the room once it reports loaded.
 */
package com.evvarel.doors100.scenes;

import com.evvarel.doors100.objects.Inventory;
import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;

/**
 * The scene of one room: the inventory bar below, and the room StageN for CURRENT_LEVEL + 1.
 */
public class GameScene extends Scene {
	private final Inventory inventory;
	private final TopRoom room;

	public GameScene() {
		inventory = new Inventory(this);
		// The inventory exists before the room is constructed with this scene.
		room = createRoom();
		Constants.currentStage = room;
		// The room is built through its loading task; its frames start once it is loaded.
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (room.isLoaded()) {
					room.onEnterFrame();
				}
			}
		});
	}

	private TopRoom createRoom() {
		try {
			// Level 0 loads Stage1; the class needs a public constructor taking a GameScene. A
			// room constructor that throws also lands here, wrapped.
			return (TopRoom) Class.forName("com.evvarel.doors100.scenes.stages.Stage" + (Constants.CURRENT_LEVEL + 1))
					.getConstructor(GameScene.class).newInstance(this);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("No room for level " + Constants.CURRENT_LEVEL, e);
		}
	}

	public Inventory getInventory() {
		return inventory;
	}

	/**
	 * Called once the room has attached its objects: the bar, its items and the code tabs have
	 * the higher depths, so sorting puts them in front of the room.
	 */
	public void refineInventory() {
		sortChildren();
	}
}
