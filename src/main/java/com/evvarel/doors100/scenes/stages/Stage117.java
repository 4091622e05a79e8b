/*
 * Runs a weights puzzle: five chain sprites hang from above the screen, evenly spaced, and each
 * tap on one moves it to its next state and slides it down to match. Each chain cycles through
 * states 0 to 10 by its own step. When every chain's state equals the entry of key at the same
 * index, a one-second timer hides all chains and opens the doors.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage117 extends TopRoom {

	private ArrayList<Chain> chains;
	private boolean isMotion;
	private TextureRegion loadTexture;
	private final int numberOfChains = 5;
	/**
	 * Target state per chain, by index; as 11 states is a prime count, any step from 1 to 10 can
	 * reach every state.
	 */
	private int[] key = new int[]{4,5,9,7,2};
	

	public Stage117(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();
		// Must come before any Chain is built, as the Chain constructor reads loadTexture.
		loadTexture = getSkin("stage117/chain.png", 128, 1024);

		// The screen width left after the five chains is split into six equal gaps: one at each
		// side and one between each pair of neighbours.
		float padding = (Constants.CAMERA_WIDTH - numberOfChains*StagePosition.applyH(loadTexture.getWidth()))/(numberOfChains+1);
		chains = new ArrayList<Chain>();
		for(int i =0; i < numberOfChains; i++){
			float chainX = padding + (padding+StagePosition.applyH(loadTexture.getWidth()))*i;
			// Built with step 1; the steps are replaced just below.
			chains.add(new Chain(chainX,StagePosition.applyV(-492),1));
			chains.get(chains.size()-1).getLoad().setPosition(chainX,StagePosition.applyV(-492));
		}
		
		// Example: chain 0 with step 3 reaches its key 4 through 0, 3, 6, 9, 1, 4, that is, after
		// five taps.
		chains.get(0).setStep(3);
		chains.get(1).setStep(4);
		chains.get(2).setStep(6);
		chains.get(3).setStep(3);
		chains.get(4).setStep(2);

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
				for(Chain chain:chains){
					if (chain.getLoad().equals(pTouchArea) ) {
						playClickSound();
						chain.nextState();
						// getNextY reads the state just set by nextState, so these two calls must
						// stay in this order; after a wrap the load slides back up.
						chain.getLoad().registerEntityModifier(new MoveYModifier(0.5f,chain.getLoad().getY(), chain.getNextY()));
						// All five chains are checked after each tap, not just the one touched.
						boolean isGameOver = true;
						for (int i = 0; i < chains.size() ;i++ ){
							if(chains.get(i).getCurrentState() != key[i]){
								isGameOver = false;
								break;
							}
						}
						if(isGameOver) gameOver();
					}
				}
			}
		} catch (final Exception e) {
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea,
				pTouchAreaLocalX, pTouchAreaLocalY);
	}

	

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		try {
			if (pSceneTouchEvent.isActionMove()) {

			}
			if (pSceneTouchEvent.isActionUp()) {

			}
		} catch (final Exception e) {
		}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}

	private void gameOver() {
		// A one-second delay after the winning tap, then every chain is hidden before the doors
		// open.
		mainScene.registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				for(Chain chain:chains){
					chain.hide();
				}
				openDoors();
			}
		}));

	}
	
	/**
	 * Inner class: it uses the room's loadTexture, getDepth and attachAndRegisterTouch, and
	 * registers its own sprite for touch.
	 */
	public class Chain{
		private StageSprite load;
		private final int numberOfLinks = 10;
		/**
		 * Distance the load moves per state, so state 10 lies 470 design units below baseY.
		 */
		private float linkHeight = StagePosition.applyV(47);
		private int currentState = 0;
		private int step;
		private float baseY;
		
		public Chain(float pX,float pY,int pStep) {
			step = pStep;
			baseY = pY;
			load = new StageSprite(pX,pY,107,594,loadTexture,getDepth());
			attachAndRegisterTouch(load);
		}
		
		// advances by step, wrapping around through states 0..numberOfLinks
		public void nextState(){
			// Equal to adding step modulo 11: from 9 with step 3, 12 is over 10, so the state
			// becomes 12 - 10 - 1 = 1.
			currentState = currentState + step > numberOfLinks ? currentState+step-numberOfLinks-1:currentState+step;
		}
		
		public void hide(){
			load.hide();
		}

		public float getNextY() {
			// State 0 returns the starting Y given to the constructor.
			return baseY + linkHeight*currentState;
		}

		public int getStep() {
			return step;
		}


		public StageSprite getLoad() {
			return load;
		}

		public void setLoad(StageSprite load) {
			this.load = load;
		}

		public int getNumberOfLinks() {
			return numberOfLinks;
		}

		public void setStep(int pStep) {
			this.step = pStep;
		}

		public int getCurrentState() {
			return currentState;
		}

		public void setCurrentState(int currentState) {
			this.currentState = currentState;
		}
	}
}
