/*
 * A six-button sequence puzzle. Each press appends the button's letter to clickedData, and the
 * doors open once the record contains "ABCDEF" anywhere. Wrong presses are never cleared, so a
 * correct run of six presses completes the room whatever came before.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage80 extends TopRoom{
	
	private String clickedData;
	private String code;
	
	public Stage80(GameScene scene) {
		super(scene);
	}
	
	@Override
	protected void initRoom() {
		initSides();
		
		clickedData = "";
		code = "ABCDEF";
		
		// The left column holds C, A, E from top to bottom and the right column holds B, F, D. The
		// solving order is therefore left middle, right top, left top, right bottom, left bottom,
		// right middle.
		buttons = new ArrayList<UnseenButton>(){{
			add(new UnseenButton(14, 89, 86, 88, getDepth(), "C"));
			add(new UnseenButton(14, 190, 86, 88, getDepth(), "A"));
			add(new UnseenButton(14, 291, 86, 88, getDepth(), "E"));
			
			add(new UnseenButton(376, 89, 86, 88, getDepth(), "B"));
			add(new UnseenButton(376, 190, 86, 88, getDepth(), "F"));
			add(new UnseenButton(376, 291, 86, 88, getDepth(), "D"));
		}};
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown()){
			for(UnseenButton btn : buttons){
				if(btn.equals(pTouchArea)){
					clickedData += btn.getData();
					
					// For example, presses giving "CABCDEF" match on the last press, because the
					// check looks for code anywhere in the string.
					if(clickedData.contains(code)){
						openDoors();
						playSuccessSound();
					}else{
						playClickSound();
					}
					
					return true;
				}
			}
		}
		
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
}
