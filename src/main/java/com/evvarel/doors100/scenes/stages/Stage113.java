/*
 * Runs a light puzzle on a ring of twelve lights whose pattern gives the code for a CodeTab
 * keypad. initRoom builds the lights and turns each one 30 degrees per index so they sit around
 * the circle. startFun then fades all of them in and out together. When the last light's fade-out
 * ends, makeItLight walks the ring one light every 0.2 s, showing the highlighted tile on the
 * light whose index is the current entry of states. Each full lap moves to the next entry, and
 * after the fourth lap the joint fade plays again, so the cycle repeats until the level is
 * complete.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage113 extends TopRoom implements ICodeTabListener {

	// ===========================================================
	// VARIABLES
	// ===========================================================

	private StageSprite showTab;
	private CodeTab tab;
	
	/**
	 * Index of the highlighted light for each lap of makeItLight, in order; the code string given
	 * to CodeTab in initRoom is these values written one after another.
	 */
	private int[] states = {5, 9, 7, 11};
	/**
	 * Which entry of states the current lap uses, kept in the range 0 to 3.
	 */
	private int currentState = 0;
	
	private ArrayList<StageObject> lights;
	private StageSprite circle;
	
	/**
	 * Index of the light makeItLight shows next; it is set to 0 in initRoom and again after each
	 * full lap.
	 */
	private int lightIndex;

	// ===========================================================
	// METHODS
	// ===========================================================
	
	public Stage113(GameScene scene) {
		super(scene);
	}
	
	@Override
	protected void initRoom() {
		
		lightIndex = 0;
		super.initSides();
		
		circle = new StageSprite(112, 0, 256, 462,
				getSkin("stage113/circle.png", 256, 512), getDepth());
		
		attachChild(circle);
		
		final TiledTextureRegion lightTexture = getTiledSkin("stage113/light.png",
				128, 64, 2, 1);
		// The twelve lights in order around the ring. The first uses the loaded texture and each
		// other one a deepCopy of it, so the lights do not share one tile state.
		lights = new ArrayList<StageObject>() {{
				add(new StageObject(215, 234, 50, 50, lightTexture , 0, getDepth()));
				
				add(new StageObject(252, 245, 50, 50, lightTexture.deepCopy() , 0, getDepth()));
				add(new StageObject(279, 273, 50, 50, lightTexture.deepCopy() , 0, getDepth()));
				add(new StageObject(290, 310, 50, 50, lightTexture.deepCopy() , 0, getDepth()));
				add(new StageObject(278, 347, 50, 50, lightTexture.deepCopy() , 0, getDepth()));
				add(new StageObject(251, 374, 50, 50, lightTexture.deepCopy() , 1, getDepth()));
				add(new StageObject(214, 383, 50, 50, lightTexture.deepCopy() , 0, getDepth()));
				add(new StageObject(177, 373, 50, 50, lightTexture.deepCopy() , 0, getDepth()));
				add(new StageObject(150, 346, 50, 50, lightTexture.deepCopy() , 0, getDepth()));
				add(new StageObject(141, 310, 50, 50, lightTexture.deepCopy() , 0, getDepth()));
				add(new StageObject(151, 273, 50, 50, lightTexture.deepCopy() , 0, getDepth()));
				add(new StageObject(178, 245, 50, 50, lightTexture.deepCopy() , 0, getDepth()));
		}};
		
		for(int i = 0; i < lights.size(); i++) {
			StageObject light = lights.get(i);
			
			light.setVisible(false);
			attachChild(light);
			
			light.setRotationCenter(light.getWidth() / 2, light.getHeight() / 2);
			// Thirty degrees times the index spreads the 12 lights evenly over 360 degrees; for
			// example, light 3 is turned 90 degrees.
			light.setRotation(i * 30);
		}
		
		startFun();
		
		showTab = new StageSprite(8, 120, 38, 49, 
				getSkin("code/code_back.jpg", 512, 512), getDepth());
		tab = new CodeTab(mainScene, this, this, "59711");
		
		attachAndRegisterTouch(showTab);
		
		super.initRoom();

	}
	
	/**
	 * Fades every light in and out at once: a 1 s delay, a 1 s fade to full alpha, then a 1 s fade
	 * back to 0. Each light first goes back to tile 0, so no light is highlighted during this
	 * phase.
	 */
	private void startFun() {
		for(int i = 0; i < lights.size(); i++) {
			final int index = i;
			lights.get(i).setCurrentTileIndex(0);
			lights.get(i).registerEntityModifier(
					new SequenceEntityModifier(
							new SequenceEntityModifier.ISubSequenceShapeModifierListener() {
								
								@Override
								public void onSubSequenceStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem, int pIndex) {
									
								}
								
								@Override
								public void onSubSequenceFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem, int pIndex) {
									// after the last light has faded out, start the sequence
									if(pIndex == 2) {
										if (index == lights.size() - 1) {
											makeItLight();
										}
									}
									
								}
							},
							new DelayModifier(1),
							new AlphaModifier(1, 0, 1),
							new AlphaModifier(1, 1, 0)));
		}
	}
	
	/**
	 * Shows the light at lightIndex, using tile 1 only when it is this lap's chosen index, then
	 * after 0.2 s advances and calls itself for the next light, so each call schedules the next
	 * one.
	 */
	private void makeItLight() {
		if(lightIndex == states[currentState]) {
			lights.get(lightIndex).setCurrentTileIndex(1);
		} else {
			lights.get(lightIndex).setCurrentTileIndex(0);
		}
		
		lights.get(lightIndex).setVisible(true);
		lights.get(lightIndex).hide();
		
		lights.get(lightIndex).registerEntityModifier(
				new DelayModifier(0.2f, new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						
					}
					
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// The index advances before the completion check, so once the level is
						// complete the chain stops here and schedules nothing more.
						lightIndex++;
						
						if(isLevelComplete) {
							return;
						}
						
						if(lightIndex == lights.size()) {
							lightIndex = 0;
							// Example: after the fourth lap (currentState 3) the state wraps to 0
							// and the joint fade of startFun plays instead of another lap.
							currentState = currentState != 3 ? ++currentState : 0;
							if(currentState == 0) {
								startFun();
							} else {
								makeItLight();
							}
						}
						else {
							makeItLight();
						}
					}
				}));
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown()) {
				// Every down touch goes to the code tab first so its own buttons react; a touch on
				// showTab then opens or closes the tab.
				tab.processButtonsClick(pTouchArea);
				
				if(showTab.equals(pTouchArea)) {
					if(!tab.isVisible()) {
						tab.show();
					}
					else {
						tab.hide();
					}
					
					
				}
			}

		} catch (Exception ex) {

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
		} catch (Exception ex) {

		}

		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
	
	/**
	 * Listener callback for the code tab: it opens the doors, slides the circle up by its full
	 * height over 0.6 s and hides the lights.
	 */
	public void onCodeVerified() {
		openDoors();
		
		circle.registerEntityModifier(new MoveYModifier(0.6f, circle.getY(), circle.getY() - circle.getHeight()));
		
		for(StageObject light : lights) {
			light.setVisible(false);
		}
	}
	
	@Override
	public void passLevel() {
		super.passLevel();
		
		circle.hide();
		
		for(StageObject light : lights) {
			// Clearing the modifiers drops the pending DelayModifier, so makeItLight stops
			// rescheduling itself.
			light.clearEntityModifiers();
			light.setVisible(false);
		}
	}

}
