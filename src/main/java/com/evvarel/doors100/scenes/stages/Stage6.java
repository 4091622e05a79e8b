/*
 * Moves a ball up the screen while the device is tilted, reading shared accelerometer values each
 * frame. When ACC_Z is between -3 and 6 and ACC_Y is below -7, the ball rises 2 units per frame.
 * Once its y reaches topBarrier, the ball is hidden and the doors open.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage6 extends TopRoom {

	private StageSprite ball;
	private float topBarrier;
	
	
	public Stage6(GameScene gameScene){
		super(gameScene);
	}
	
	@Override
	protected void initRoom() {
		initSides();	
		
		ball = new StageSprite(223, 400, 33, 41, getSkin("stage6/sphere.png", 64, 64), getDepth());		
		// Finish line in scaled vertical units; the ball starts at y 400 before scaling.
		topBarrier = StagePosition.applyV(175);
		
		attachAndRegisterTouch(ball);
		super.initRoom();
	}
	
	@Override
	public void onEnterFrame() {
		// Any exception in the frame update is caught and discarded, so the base onEnterFrame at
		// the end still runs.
		try {
			if (Constants.ACC_Z>-3&&Constants.ACC_Z<6){
				if (!isLevelComplete){
					if (Constants.ACC_Y<-7){
						if (!isLevelComplete){
							if (ball.getY()>topBarrier){
								ball.setPosition(ball.getX(), ball.getY()-2);
							}
							else{							
								ball.hide();
								playSuccessSound();
								openDoors();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			
		}
		super.onEnterFrame();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {	
		if (pSceneTouchEvent.isActionDown()){
			
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}
	
	@Override
	public void passLevel() {
		super.passLevel();
		// Hides the ball so it does not stay on screen once the level is passed.
		ball.hide();
	}
}
