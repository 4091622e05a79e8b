/*
 * Opens the doors when a key press leaves the device's music stream at its maximum volume. The
 * check runs after the superclass handles the key, so the volume read is whatever the device
 * reports at that moment.
 */
package com.evvarel.doors100.scenes.stages;

import android.media.AudioManager;

import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage43 extends TopRoom{

	private boolean isSetToMax;
	
	public Stage43(GameScene gameScene) {
		super(gameScene);
	}

	@Override
	protected void initRoom() {
		initSides();
		
		isSetToMax = false;
		
		
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown())
		{
			
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public void onKeyPressed() {
		super.onKeyPressed();
		// Both values come from the same stream, so the test passes only when the current volume
		// equals that stream's maximum.
		int currentVolume = Constants.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int maxVolume = Constants.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The isLevelComplete check keeps the doors from opening again on later key presses.
		if(!isSetToMax && !isLevelComplete && currentVolume == maxVolume)
		{
			openDoors();
			playSuccessSound();
		}
	}
	
	
	
	

}
