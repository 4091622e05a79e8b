/*
 * Runs a repeat-the-pattern game over seven light positions, each with an invisible red sprite for
 * playback and an invisible green sprite for touches. One second after the room opens,
 * showCombinations flashes the current round's lights in order and then enables input, and the
 * player must touch the same positions in the same order. A finished round starts the next, longer
 * one after a short pause, and finishing the last round opens the doors. Any wrong touch returns
 * to the first round and replays it. Playback and input share currentCombination and
 * currentCombinationLight, while isLightsEnable keeps touches out during playback.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.vo.enums.SoundsEnum;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage118 extends TopRoom {

	private ArrayList<StageSprite> redLights;
	private ArrayList<StageSprite> greenLights;
	private int[][] combinations;
	private int currentCombination;
	private int currentCombinationLight;
	/**
	 * False while a pattern plays or a replay is pending; true while the player is expected to
	 * touch.
	 */
	private boolean isLightsEnable;

	public Stage118(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();
		currentCombinationLight = 0;
		currentCombination = 0;
		// Rounds of 1, 3, 6, 11 and 18 lights, each starting with the whole of the one before;
		// every value from 0 to 6 indexes both light lists.
		combinations = new int[][]{{1},{1,0,2},{1,0,2,5,4,3},{1,0,2,5,4,3,4,5,2,0,1},{1,0,2,5,4,3,4,5,2,0,1,6,0,6,0,6,3,0}};
		isLightsEnable = false;
		final TextureRegion redLightTexture = getSkin("stage118/red.png", 128, 128);
		final TextureRegion greenLightTexture = getSkin("stage118/green.png", 128, 128);
		redLights = new ArrayList<StageSprite>() {
			{
				add(new StageSprite(25, 349, 70, 70, redLightTexture,
						getDepth()));
				add(new StageSprite(52, 220, 70, 70, redLightTexture.deepCopy(),
						getDepth()));
				add(new StageSprite(20, 70, 70, 70, redLightTexture.deepCopy(),
						getDepth()));
				add(new StageSprite(149, 41, 70, 70, redLightTexture
						.deepCopy(), getDepth()));
				add(new StageSprite(403, 115, 70, 70, redLightTexture
						.deepCopy(), getDepth()));
				add(new StageSprite(364, 186, 70, 70, redLightTexture
						.deepCopy(), getDepth()));
				add(new StageSprite(388, 361, 70, 70, redLightTexture
						.deepCopy(), getDepth()));
			}
		};
		
		// Same positions in the same order as the red lights, so index i is the same place in both
		// lists.
		greenLights = new ArrayList<StageSprite>() {
			{
				add(new StageSprite(25, 349, 70, 70, greenLightTexture,
						getDepth()));
				add(new StageSprite(52, 220, 70, 70, greenLightTexture.deepCopy(),
						getDepth()));
				add(new StageSprite(20, 70, 70, 70, greenLightTexture.deepCopy(),
						getDepth()));
				add(new StageSprite(149, 41, 70, 70, greenLightTexture
						.deepCopy(), getDepth()));
				add(new StageSprite(403, 115, 70, 70, greenLightTexture
						.deepCopy(), getDepth()));
				add(new StageSprite(364, 186, 70, 70, greenLightTexture
						.deepCopy(), getDepth()));
				add(new StageSprite(388, 361, 70, 70, greenLightTexture
						.deepCopy(), getDepth()));
			}
		};

		for (StageSprite red : redLights) {
			// Standard alpha blending, which the alpha fades depend on.
			red.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			// Alpha 0 keeps each light invisible until processLightClick flashes it.
			red.setAlpha(0);
			attachChild(red);
		}
		for (StageSprite green : greenLights) {
			green.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			green.setAlpha(0);
			// Only the green lights take touches, even while invisible; the red ones are for
			// playback only.
			attachAndRegisterTouch(green);
		}
		// The delay on leftDoor serves only as a one-second timer before the first playback.
		leftDoor.registerEntityModifier(new DelayModifier(1, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
				showCombinations();
			}
		}));
		super.initRoom();
	}
	
	
	private void setLightsState(boolean pValue){
		isLightsEnable = pValue;
	}
	
	// flashes the lights of the current combination one after another
	private void showCombinations(){
		// Each call flashes one light and then calls itself again, so the lights of a round follow
		// one another 0.25 seconds apart.
		redLights.get(combinations[currentCombination][currentCombinationLight])
					.registerEntityModifier(new DelayModifier(0.25f,new IEntityModifier.IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> modifier, IEntity pItem) {
							// pItem is the red sprite that holds this delay.
							processLightClick((StageSprite) pItem);
							SoundsEnum.playSound(SoundsEnum.BEEP);
						}
						
						@Override
						public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
							// After the round's last light the index goes back to 0, so the
							// player's touches are checked from the first light.
							currentCombinationLight++;
							if(currentCombinationLight == combinations[currentCombination].length){
								currentCombinationLight  = 0;
								setLightsState(true);
							}else{
								showCombinations();
							}
						}
					}));
		
	}
	private void processLightClick(StageSprite pTarget){
		// A flash takes about 0.51 seconds (0.01 up, 0.1 hold, 0.4 fade), so during playback, with
		// lights 0.25 seconds apart, flashes overlap.
		pTarget.registerEntityModifier(new SequenceEntityModifier(
						 new AlphaModifier(0.01f, 0.0f, 1.0f),
						 new DelayModifier(0.1f),
						 new AlphaModifier(0.4f, 1.0f, 0.0f)
				 ));
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		try {
			// Touches are ignored while isLightsEnable is false, that is, during playback and
			// before a replay.
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete && isLightsEnable) {
				for(StageSprite green:greenLights){
					if (green.equals(pTouchArea)) {
						// The touched green light's index is compared with the expected value in
						// the current round.
						int greenIndex = greenLights.indexOf(green);
						
						if(greenIndex == combinations[currentCombination][currentCombinationLight]){
							currentCombinationLight++;
							if(currentCombinationLight == combinations[currentCombination].length){
								// Round complete: move to the next round from its first light;
								// after round 5 of 5 the doors open.
								currentCombination++;
								currentCombinationLight  = 0;
								if(currentCombination == combinations.length){
									openDoors();
								}else{
									// Input is off until the next, longer round has finished
									// playing, which starts 0.65 seconds later.
									setLightsState(false);
									leftDoor.registerEntityModifier(new DelayModifier(0.65f,new IEntityModifier.IEntityModifierListener() {
										@Override
										public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {}
										
										@Override
										public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
											showCombinations();
										}
									}));
								}
							}
							// Each correct touch, the round's last one included, beeps and flashes
							// the touched light.
							SoundsEnum.playSound(SoundsEnum.BEEP);
							processLightClick(green);
						}else{
							// wrong light: start over from the first combination
							currentCombination=0;
							currentCombinationLight = 0;
							processLightClick(green);
							leftDoor.registerEntityModifier(new DelayModifier(0.65f,new IEntityModifier.IEntityModifierListener() {
								
								@Override
								public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
									// Input goes off when the delay starts, not at the touch
									// itself.
									setLightsState(false);
								}
								
								@Override
								public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
									showCombinations();
								}
							}));
						}
						// A touch on a green light is consumed here and does not reach TopRoom.
						return true;
					}
				}
			}
		} catch (final Exception e) {
		}
		// Touches elsewhere, or ones ignored by the checks above, go on to TopRoom.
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
}
