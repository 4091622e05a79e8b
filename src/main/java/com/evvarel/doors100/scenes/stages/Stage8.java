/*
 * A hold-to-open room. Pressing the hidden button starts a six-second sequence that lights three
 * lamps two seconds apart and opens the doors after the third. Any touch-up event in the scene
 * cancels the sequence, hides the lamps and rewinds the modifier, so the button must be held the
 * whole time. The single showLightsModifier instance is reused between attempts, which is why it
 * is reset after each release.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage8 extends TopRoom{

	/**
	 * Set on press and cleared on release.
	 */
	private boolean isHold;
	private UnseenButton holdButton;
	private ArrayList<StageSprite> lights;
	private SequenceEntityModifier showLightsModifier;
	
	public Stage8(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();

		isHold = false;
		
		// while the button is held, one light turns on every two seconds
		showLightsModifier = new SequenceEntityModifier(new DelayModifier(2, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				lights.get(0).setVisible(true);
			}
		}), new DelayModifier(2, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				lights.get(1).setVisible(true);
			}
		}),new DelayModifier(2, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			}
				
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// The third light finishes the room after six seconds of unbroken hold.
				lights.get(2).setVisible(true);
				playSuccessSound();
				openDoors();
			}
		}));
		
		lights = new ArrayList<StageSprite>(){{
			add(new StageSprite(123,  100, 48, 47, getSkin("stage8/light.png", 64, 64), getDepth()));
			add(new StageSprite(215,  100, 48, 47, getSkin("stage8/light.png", 64, 64), getDepth()));
			add(new StageSprite(309,  100, 48, 47, getSkin("stage8/light.png", 64, 64), getDepth()));
		}};
		
		holdButton = new UnseenButton(352, 226, 122, 141, getDepth());
		
		attachAndRegisterTouch(holdButton);
		
		
		for(StageSprite lt : lights){
			// Lights start hidden and are shown only by the sequence.
			lt.setVisible(false);
			attachChild(lt);
		}
		
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown() && !isLevelComplete){
			try{
				if(holdButton.equals(pTouchArea)){
					isHold = true;
					// The modifier runs on the button entity, so removing it from the button stops
					// the count.
					holdButton.registerEntityModifier(showLightsModifier);
					
					playClickSound();
					return true;
				}
			}catch(Exception e){}
		}
		
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// A release anywhere in the scene, not only on the button, cancels the attempt.
		if(pSceneTouchEvent.isActionUp()){
			try{
				isHold = false;
				holdButton.unregisterEntityModifier(showLightsModifier);
				
				// Once the doors have opened, the lights stay lit.
				if(!isLevelComplete){
					for(StageSprite sprite: lights){
						sprite.setVisible(false);
					}
					
					// Reset rewinds all three delays. For example, releasing at 3 seconds hides
					// the first light, and the next press again needs a full 6 seconds.
					showLightsModifier.reset();
				}
			}catch(Exception e){}
		}
		
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
}
