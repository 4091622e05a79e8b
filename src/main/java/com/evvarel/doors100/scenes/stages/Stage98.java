/*
 * Runs a room with four invisible ball buttons tagged 1 to 4, where every tap appends its tag to a
 * running string. The sphere shows while that string contains 1234, and the doors open once it
 * contains the code 12341.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage98 extends TopRoom {
	
	private ArrayList<UnseenButton> balls;
	
	private StageSprite magicSphere;
	
	private String clickedData;
	
	private String code;

	public Stage98(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides();
		
		// clickedData keeps every tap since the room was set up and is never trimmed, so earlier
		// wrong taps do not block a later match.
		clickedData = "";
		code = "12341";
		
		magicSphere = new StageSprite(194, 440, 87, 87, getSkin("stage98/sphere.png", 128, 128), getDepth());
		magicSphere.setVisible(false);
		
		balls = new ArrayList<UnseenButton>() {
			{
				add(new UnseenButton(11, 247, 92, 92, getDepth(), "1"));
				add(new UnseenButton(193, 51, 92, 92, getDepth(), "2"));
				add(new UnseenButton(374, 247, 92, 92, getDepth(), "3"));
				add(new UnseenButton(193, 436, 92, 92, getDepth(), "4"));
			}
		};
		
		attachChild(magicSphere);
		for (UnseenButton ball : balls) {
			attachAndRegisterTouch(ball);
		}

		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			for (UnseenButton ball : balls) {
				if (ball.equals(pTouchArea)) {
					clickedData += ball.getData();
					// For example, taps 3, 1, 2, 3, 4 give 31234, which shows the sphere, and a
					// further 1 gives 312341, which contains the code and opens the doors. Once
					// either pattern is in the string, it stays matched for every later tap.
					if (clickedData.contains("1234")) {
						magicSphere.setVisible(true);
					} else {
						magicSphere.setVisible(false);
					}
					
					if (clickedData.contains(code)) {
						openDoors();
						playSuccessSound();
					} else {
						playClickSound();
					}
					
					return true;
				}
			}
			return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

}
