/*
 * Runs a battery puzzle made of a hidden spot that gives a battery item, a compartment that opens
 * and closes, a smoke animation and a button that opens the doors. All logic is in onAreaTouched
 * and depends on three flags and on the compartment's tile index. That index starts at 2, becomes
 * 0 once the smoke has been stopped, and becomes 1 when the battery item is placed. Pressing the
 * button before the battery is placed and the compartment is closed only starts the smoke.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage114 extends TopRoom {

	// ===========================================================
	// VARIABLES
	// ===========================================================

	private StageObject batterySet;
	private StageSprite batteryHide;
	private StageSprite battery;
	private StageObject smokeAnimation;
	private StageSprite button;

	/**
	 * Set once the battery item has been placed; from then on a tap on the compartment only closes
	 * it.
	 */
	private boolean isNewBatterySet = false;
	/**
	 * Set by the first button press; the smoke starts only on that press, and the compartment can
	 * reach tile 0 only after it.
	 */
	private boolean isButtonTapped = false;
	private boolean isDoorOpened = false;
	
	// ===========================================================
	// METHODS
	// ===========================================================

	public Stage114(GameScene scene) {
		super(scene);
	}
	
	protected void initRoom() {
		
		super.initSides();
		
		batterySet = new StageObject(307, 458, 174, 56,
				getTiledSkin("stage114/battery_set.png", 256, 256, 1, 3), 2,
				getDepth());
		attachAndRegisterTouch(batterySet);
		batterySet.setVisible(false);
		

		batteryHide = new StageSprite(0, 432, 134, 67,
				getSkin("stage114/battery_hide.jpg", 256, 128), getDepth());
		attachAndRegisterTouch(batteryHide);
		batteryHide.setVisible(false);

		battery = new StageSprite(0, 0, 128, 64, getSkin("stage114/battery.png",
				128, 64), getDepth());
		attachAndRegisterTouch(battery);
		battery.setVisible(false);
		
		smokeAnimation = new StageObject(354, 335, 137, 205, 
				getTiledSkin("stage114/smoke_animation.png", 512, 512, 2, 2), 
				0, getDepth());
		attachChild(smokeAnimation);
		smokeAnimation.setVisible(false);
		
		button = new StageSprite(198, 252, 82, 82, 
				getSkin("stage114/button.png", 128, 128),
				getDepth());
		attachAndRegisterTouch(button);
		button.setVisible(false);
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown()) {
				// The hidden spot reacts only while it is still invisible, so the battery goes
				// into the inventory once.
				if (batteryHide.equals(pTouchArea) && !batteryHide.isVisible()) {
					batteryHide.setVisible(true);
					battery.setVisible(true);
					
					// The battery is resized to 80 by 80, scaled through StagePosition, before it
					// is added as an item.
					battery.setSize(StagePosition.applyH(80), 
							StagePosition.applyV(80));
					
					addItem(battery);
					return true;
					
				} else if (batterySet.equals(pTouchArea)) {
					// Placing the battery needs it selected and tile 0, which is reached only
					// through the smoke step below.
					if(isSelectedItem(battery)
							&& batterySet.getCurrentTileIndex() == 0) {
						removeSelectedItem();
						isNewBatterySet = true;
						batterySet.setCurrentTileIndex(1);
						return true;
					} else {
						if(!isNewBatterySet) {
							// With the button already pressed and the compartment open, this tap
							// stops the smoke and switches to tile 0; otherwise it just opens or
							// closes the compartment.
							if(isButtonTapped && batterySet.isVisible()) {
								smokeAnimation.stopAnimation();
								smokeAnimation.setVisible(false);
								batterySet.setCurrentTileIndex(0);
								return true;
							} else {
								batterySet.setVisible(!batterySet.isVisible());
								return true;
							}
						} else {
							// There is no return here, so the same touch also reaches the button
							// check and the superclass.
							batterySet.setVisible(false);
						}
					}
				}
				
				if(button.equals(pTouchArea) && !isDoorOpened) {
					
					if(!isLevelComplete) {
						button.setVisible(true);
						
						// Example: battery placed, compartment closed, button pressed, so the
						// button hides and the doors open; isDoorOpened then blocks any further
						// press.
						if(isNewBatterySet && !batterySet.isVisible()) {
							button.hide();
							isDoorOpened = true;
							openDoors();
						} else {
							if(!isButtonTapped){
								smokeAnimation.setVisible(true);
								// Four frame durations for the 2 by 2 tile sheet, played in a
								// loop.
								smokeAnimation.animate(new long[] {150, 150, 150, 0}, true);
							}
						}
						
						isButtonTapped = true;
					}
				}
			}

		} catch (Exception ex) {

		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea,
				pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public void onEnterFrame() {
		super.onEnterFrame();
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
}
