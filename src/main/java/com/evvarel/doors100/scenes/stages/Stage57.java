/*
 * Runs a rotation puzzle with four tappable dials. Each tap turns the touched dial by 45 degrees,
 * wrapping 315 back to 0. checkTheWon then compares every dial's rotation with the answer at the
 * same list index and opens the doors when all four match.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage57 extends TopRoom {

	private ArrayList<StageSprite> hands;
	private float[] answers;	
	
	public Stage57(GameScene gameScene){
		super(gameScene);
	}
	
	@Override
	protected void initRoom() {
		initSides();
		// Target angles, indexed like hands. Every value is a multiple of 45, so exact float
		// comparison against rotations reached in 45-degree steps can match.
		answers = new float[]{90, 315, 270, 0};
		
		TextureRegion handTexture = getSkin("stage57/vent.png", 64, 64);
		
		hands = new ArrayList<StageSprite>(){
			{
				add(new StageSprite(0, 239, 61, 62, handTexture, getDepth()));
				add(new StageSprite(74, 239, 61, 62, handTexture.deepCopy(), getDepth()));
				add(new StageSprite(352, 249, 61, 62, handTexture.deepCopy(), getDepth()));
				add(new StageSprite(417, 249, 61, 62, handTexture.deepCopy(), getDepth()));
			}
		};
		
		// The fourth dial starts at 45, so reaching its target of 0 takes seven taps: 90, 135, and
		// so on to 315, then 0.
		hands.get(3).setRotation(45);
		
		for (StageSprite hd: hands){
			attachAndRegisterTouch(hd);
		}
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()){
			for (StageSprite hand: hands){
				if (hand.equals(pTouchArea)){
					hand.setRotation(getNextRotation(hand));
					checkTheWon();
					playClickSound();					
					return true;
				}
			}	
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}
	
	private void checkTheWon(){
		boolean isWon = true;
		for(int i = 0; i<hands.size(); i++){
			if (hands.get(i).getRotation()!=answers[i]) isWon = false;
		}
		
		if(isWon){
			openDoors();
			playSuccessSound();
		}
	}
	
	private float getNextRotation(StageSprite target){
		// Wraps 360 to 0, so 315 becomes 0 rather than 360, which keeps rotations within the
		// values listed in answers.
		return (target.getRotation()+45 == 360)?0:target.getRotation()+45;
	}
}
