/*
 * A room whose doors open once the player lifts a finger from one invisible hotspot. initRoom puts
 * that hotspot into the inherited buttons list and then runs the base setup, and onAreaTouched
 * checks it only on action-up before falling back to the base handler.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage1 extends TopRoom {
	private UnseenButton openDoorsButton;

	public Stage1(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();

		openDoorsButton = new UnseenButton(350, 246, 58, 71, getDepth());
		
		// The list is filled before super.initRoom(), so the base setup already sees this room's
		// hotspot when it runs.
		buttons = new ArrayList<UnseenButton>() {
			{
				add(openDoorsButton);
			}
		};
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent touchEvent,
			Scene.ITouchArea touchArea, float x, float y) {
		if (touchEvent.isActionUp()) {
			try {
				if (openDoorsButton.equals(touchArea)) {
					openDoors();
					playSuccessSound();
					return true;
				}
			} catch (Exception e){
				
			}
		}
		return super.onAreaTouched(touchEvent, touchArea, x, y);
	}


}
