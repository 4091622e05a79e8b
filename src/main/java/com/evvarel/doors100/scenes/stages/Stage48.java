/*
 * Balls in three colours are taken from three hotspots into the inventory and placed one at a time
 * on a spot. Tilting the device then launches the placed ball upward. Each launched ball appends
 * its letter to a sequence, and the doors open once that sequence contains the target.
 * onAreaTouched handles taking and placing and sets currentBall. onEnterFrame polls
 * Constants.ACC_Y and starts the rise, and the move's listener clears currentBall and hides the
 * ball when it arrives.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage48 extends TopRoom {
	
	private ArrayList<UnseenButton> takeBalls;
	private UnseenButton ballPlace;
	private StageSprite ballRed;
	private StageSprite ballGreen;
	private StageSprite ballBlue;
	private StageSprite currentBall;
	/**
	 * Set while a launched ball is rising. It blocks touches, and it stops later frames from
	 * adding another modifier while the tilt persists.
	 */
	private boolean isMove;
	/**
	 * Scaled y that a launched ball rises to.
	 */
	private float topBarrier;
	private String clickedData;
	private String code;
	
	
	
	public Stage48(GameScene scene) {
		super(scene);
	}
	
	@Override
	protected void initRoom(){
		initSides();
		
		currentBall = null;
		isMove = false;
		clickedData = "";
		code = "GGBRRR";
		topBarrier = StagePosition.applyV(88);
		
		ballPlace = new UnseenButton(396, 364, 54, 54, getDepth());
		
		takeBalls = new ArrayList<UnseenButton>(){
			private static final long serialVersionUID = 1L;
		{
			// Each hotspot's data letter matches the objData of the ball it hands out.
			add(new UnseenButton(20, 464, 106, 121, getDepth(), "R"));
			add(new UnseenButton(166, 463, 106, 121, getDepth(), "B"));
			add(new UnseenButton(320, 460, 106, 121, getDepth(), "G"));
		}};
		
		ballRed = new StageSprite(0, 0, 54, 54, getSkin("stage48/ball_red.png", 64, 64), getDepth()).setObjData("R");
		ballGreen = new StageSprite(0, 0, 54, 54, getSkin("stage48/ball_green.png", 64, 64), getDepth()).setObjData("G");
		ballBlue = new StageSprite(0, 0, 54, 54, getSkin("stage48/ball_blue.png", 64, 64), getDepth()).setObjData("B");
		
		// Balls stay hidden until one is placed on the spot.
		ballRed.setVisible(false);
		ballGreen.setVisible(false);
		ballBlue.setVisible(false);
		
		attachAndRegisterTouch(ballPlace);
		
		for(UnseenButton btn: takeBalls){
			attachAndRegisterTouch(btn);
		}
		
		attachAndRegisterTouch(ballRed);
		attachAndRegisterTouch(ballGreen);
		attachAndRegisterTouch(ballBlue);
		
		super.initRoom();
	}
	
	@Override
	public void onEnterFrame(){
		
		// Runs every frame. A launch needs ACC_Y below -7, a placed ball, and no rise already
		// underway.
		if(Constants.ACC_Y < -7 && currentBall != null && !isMove){
			currentBall.registerEntityModifier(new MoveYModifier(1.5f, currentBall.getY(), topBarrier, new IEntityModifier.IEntityModifierListener(){

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					isMove = true;
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					// contains() matches the target anywhere in the launch history, so earlier
					// wrong launches do not prevent success.
					clickedData+=currentBall.getObjData();
					if(clickedData.contains(code)){
						openDoors();
						playSuccessSound();
					}
					
					isMove = false;
					currentBall = null;
					// The ball is hidden and currentBall is cleared, so the same colour can be
					// taken again and the spot is free.
					pItem.setVisible(false);
				}
				
			}));
		}
	
		super.onEnterFrame();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
		      Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
		      float pTouchAreaLocalY){
		if(pSceneTouchEvent.isActionDown() && !isMove && !isLevelComplete){
			for(UnseenButton btn: takeBalls){
				if(btn.equals(pTouchArea)){
					// A ball can be taken only when it is neither in the inventory nor on the
					// spot, so each colour is held at most once.
					if(btn.getData().equals("R")&&!isInventoryItem(ballRed)&&!ballRed.equals(currentBall)){
						addItem(ballRed);
						return true;
					} else if(btn.getData().equals("G")&&!isInventoryItem(ballGreen)&&!ballGreen.equals(currentBall)){
						addItem(ballGreen);
						return true;
					} else if(btn.getData().equals("B")&&!isInventoryItem(ballBlue)&&!ballBlue.equals(currentBall)){
						addItem(ballBlue);
						return true;
					}
				} 
				
			}
			// Placing needs a selected inventory item and an empty spot. The selected item becomes
			// currentBall and is shown at the spot's position.
			if(ballPlace.equals(pTouchArea)&&getSelectedItem()!=null&&currentBall==null){
				currentBall = getSelectedItem();
				hideSelectedItem();
				currentBall.setVisible(true);
				currentBall.setPosition(ballPlace.getX(), ballPlace.getY());
				playClickSound();
				return true;
			}
		}
		return super.onAreaTouched(pSceneTouchEvent,
			      pTouchArea, pTouchAreaLocalX,
			      pTouchAreaLocalY);
	}

}
