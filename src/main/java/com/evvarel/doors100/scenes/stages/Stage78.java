/*
 * A tilt puzzle in which the player picks up a ball, sets it on the floor strip, then rolls it
 * left and right by tilting the device. Each frame reads the accelerometer x value and moves the
 * ball. Reaching the left zone appends L and reaching the right zone appends R to clickedData,
 * never the same letter twice in a row. The doors open once that history contains code.
 */
package com.evvarel.doors100.scenes.stages;

import android.util.Log;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage78 extends TopRoom{

	
	private String code;
	private String clickedData;
	private StageSprite ball;
	private UnseenButton ballPlace;
	private boolean isBallPlaced; 
	
	public Stage78(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();

		// It starts with "-" so the last-character check always has a character to read before any
		// edge is reached.
		clickedData = "-";
		code = "RLRLRLRLRL";
		
		isBallPlaced = false;
		
		ball = new StageSprite(14, 208, 73, 72, getSkin("stage78/sphere.png", 128, 128), getDepth());
		ballPlace = new UnseenButton(4, 450, 466, 104, getDepth());
		
		attachAndRegisterTouch(ball);
		attachAndRegisterTouch(ballPlace);
		
		
		super.initRoom();
	}
	
	@Override
	public void onEnterFrame() {
		if(!isLevelComplete && isBallPlaced){
			// once the ball is on the floor, tilting the device rolls it; reaching either edge records L or R
			if(Constants.ACC_X < -4){
				// Each frame moves the ball 5 scaled units and turns it 10 degrees; it stops at x
				// 0 on the left and at 405 on the right.
				if(ball.getX() > 0){
					ball.setPosition(ball.getX() - StagePosition.applyH(5), ball.getY());
					ball.setRotation(ball.getRotation() - 10);
				}
				if(ball.getX() < StagePosition.applyH(50)){
					if(!Character.toString(clickedData.charAt(clickedData.length() - 1)).equals("L")){
						clickedData += "L";
						// The check runs only when an L is added; since code ends with L, a new
						// match can only finish there. Example: the ball is set down at x 14,
						// inside the left zone, so the first left tilt gives "-L". The history
						// must then reach "-LRLRLRLRLRL", which takes ten alternating edge hits
						// starting at the right.
						if(clickedData.contains(code)){
							playSuccessSound();
							openDoors();
						}
						Log.i(TAG, "DATA: "+clickedData);
					}
				}
			}else if(Constants.ACC_X > 4){
				if(ball.getX() < StagePosition.applyH(405)){
					ball.setPosition(ball.getX() + StagePosition.applyH(5), ball.getY());
					ball.setRotation(ball.getRotation() + 10);
				}
				if(ball.getX() > StagePosition.applyH(375)){
					if(!Character.toString(clickedData.charAt(clickedData.length() - 1)).equals("R")){
						clickedData += "R";
					}
					Log.i(TAG, "DATA: "+clickedData);
				}
			}
		}
		
		super.onEnterFrame();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean ret = true; 
		if(pSceneTouchEvent.isActionDown() && !isLevelComplete){
			// isBallPlaced keeps the ball from being picked up again once it has been set on the
			// floor.
			if(ball.equals(pTouchArea) && !isInventoryItem(ball) && !isBallPlaced){
				addItem(ball);
				return ret;
			}else if(ballPlace.equals(pTouchArea) && isSelectedItem(ball)){
				hideSelectedItem();
				
				ball.setVisible(true);
				// The ball is set down at the left end of the floor, already inside the left zone.
				ball.setPosition(StagePosition.applyH(14), StagePosition.applyV(438)); 
				
				playSuccessSound();
				isBallPlaced = true;
				return ret;
			}
		}
		
		 
		ret = super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
		
		return ret;
	}
	
	
}
