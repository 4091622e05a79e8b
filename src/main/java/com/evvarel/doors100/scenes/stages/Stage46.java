/*
 * The room reads presses on a hidden button over a lamp as short and long taps. It opens the doors
 * once the recorded pattern contains the stored sequence. A press stamps the time and lights the
 * lamp. A release anywhere appends "l" if the press was held over 500 ms and "s" otherwise, then
 * checks the pattern and turns the lamp off.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage46 extends TopRoom {

	private UnseenButton codeButton;
	private StageObject lamp;
	private boolean isPressed;
	/**
	 * Stores the time of the current press in milliseconds, read on release to classify the tap.
	 */
	private long saveTime;
	/**
	 * Every tap is appended, and contains() matches the code anywhere in it, so wrong taps made
	 * before a correct run do not block success.
	 */
	private String clickedData;
	private String code;
	
	
	public Stage46(GameScene scene) {
		super(scene);
	}
	
	@Override
	protected void initRoom(){
		initSides();
		
		isPressed = false;
		saveTime = 0;
		clickedData = "";
		code = "ssssllslslssllsssll";
		
		lamp = new StageObject(392, 147, 64, 64, getTiledSkin("stage46/lamp.png", 128, 64, 2, 1), 0, getDepth());
		codeButton = new UnseenButton(372, 223, 106, 92, getDepth());
		
		attachAndRegisterTouch(codeButton);
		attachChild(lamp);
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
		      Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
		      float pTouchAreaLocalY){
		// Once the level is complete, new presses are ignored.
		if(pSceneTouchEvent.isActionDown()&&!isLevelComplete){
			try{
				if(codeButton.equals(pTouchArea)&&!isPressed){
					saveTime = System.currentTimeMillis();
					isPressed = true;
					lamp.setCurrentTileIndex(1);
					return true;
				}
			} catch(Exception e){}
		}
		return super.onAreaTouched(pSceneTouchEvent,
			      pTouchArea, pTouchAreaLocalX,
			      pTouchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent){
		if(pSceneTouchEvent.isActionUp()){
			try{
				if(isPressed){
					// For example, a press held 700 ms appends "l", while one held 300 ms or
					// exactly 500 ms appends "s".
					if(System.currentTimeMillis()-saveTime>500){
						clickedData+="l";
					} else{
						clickedData+="s";
					}
				
					if(clickedData.contains(code)){
						openDoors();
						playSuccessSound();
					} else {
						playClickSound();
					}
					
					isPressed = false;
					lamp.setCurrentTileIndex(0);
					return true;
				}
			} catch(Exception e){}
		}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
}
