/*
 * Tapping any of three sticks toggles its visibility. Tapping the hidden print button appends one
 * character that encodes the current visible pattern to clickedData. The doors open once
 * clickedData contains "1/X/1". The sticks are hidden on a win and in passLevel.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage74 extends TopRoom {

	private String clickedData;
	private String code;

	// Object
	private UnseenButton printButton;
	private ArrayList<StageSprite> sticks;

	public Stage74(GameScene gamescene) {
		super(gamescene);
	}

	@Override
	protected void initRoom() {
		super.initSides();
		
		clickedData = "";
		code = "1/X/1";

		printButton = new UnseenButton(18, 231, 83, 63, getDepth());
		
		// List order matters, because the print logic reads visibility by index 0, 1 and 2.
		sticks = new ArrayList<StageSprite>() {{
			add(new StageSprite(216, 304, 50, 127,
					getSkin("stage74/middle.png", 128, 128), getDepth()));
			add(new StageSprite(137, 304, 97, 128,
					getSkin("stage74/left.png", 128, 128), getDepth()));
			add(new StageSprite(250, 304, 97, 127,
					getSkin("stage74/right.png", 128, 128), getDepth()));
		}};
		
		for (StageSprite ss : sticks) {
			attachAndRegisterTouch(ss);
		}
		attachAndRegisterTouch(printButton);
		
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
		if (pSceneTouchEvent.isActionDown()) {
			
			for (StageSprite s : sticks) {
				if (s.equals(pTouchArea)) {
					s.setVisible(!s.isVisible());
					playClickSound();
					return true;
				}
			}
			
			if (printButton.equals(pTouchArea)) {
				
				// Seven patterns map to characters, and with all three sticks hidden nothing is
				// appended. For the target, index 0 alone gives "1", index 1 alone gives "/", and
				// indices 1 and 2 without 0 give "X". Five prints with those patterns in order
				// produce "1/X/1".
				if (sticks.get(0).isVisible() && sticks.get(1).isVisible() && sticks.get(2).isVisible()) {
					this.clickedData += "A";
				} 
				if (!sticks.get(0).isVisible() && sticks.get(1).isVisible() && sticks.get(2).isVisible()) {
					this.clickedData += "X";
				}
				if (!sticks.get(0).isVisible() && !sticks.get(1).isVisible() && sticks.get(2).isVisible()) {
					this.clickedData += "B"; 
				} 
				if (!sticks.get(0).isVisible() && sticks.get(1).isVisible() && !sticks.get(2).isVisible()) {
					this.clickedData += "/";
				}
				if (sticks.get(0).isVisible() && !sticks.get(1).isVisible() && !sticks.get(2).isVisible()) {
					this.clickedData += "1";
				} 
				if (sticks.get(0).isVisible() && !sticks.get(1).isVisible() && sticks.get(2).isVisible()) {
					this.clickedData += "Z";
				}
				if (sticks.get(0).isVisible() && sticks.get(1).isVisible() && !sticks.get(2).isVisible()) {
					this.clickedData += "C";
				}
				
				// clickedData is never reset, so wrong earlier prints stay in it; the target only
				// has to appear as a contiguous run.
				if (this.clickedData.contains(this.code)) {
					openDoors();
					playSuccessSound();
					for (StageSprite ss : sticks) {
						ss.hide();
					}
				} else {
					playClickSound();
				}
				return true;
				
			}
		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea,
				pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	@Override
	public void passLevel() {
		super.passLevel();
		for (StageSprite ss : sticks) {
			ss.hide();
		}
	}

}
