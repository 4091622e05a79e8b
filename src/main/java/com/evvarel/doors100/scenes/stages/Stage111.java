/*
 * Runs a drum puzzle: once the drumsticks are picked up and selected, tapping one of four coloured
 * pads plays its drum, flashes its glow and appends the pad index to keyStack, which is checked
 * against the key for the current state. Correct taps raise currentDegree, a 0–100 meter drawn by
 * scaling line, and wrong taps lower it. onEnterFrame drains the meter a little every frame.
 * Crossing the thresholds in stepsUp and stepsDown moves currentState up or down and plays a run
 * of display frames, and reaching 100 opens the doors.
 */
package com.evvarel.doors100.scenes.stages;

import android.util.Log;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage111 extends TopRoom {

	/**
	 * One key per currentState; each digit is a pad index into lights (0 red, 1 green, 2 yellow, 3
	 * blue). A key is matched by prefix, so each correct tap counts before the key is complete;
	 * for example, taps 0,0,0 against "00013" earn 6.
	 */
	private String[] keys = {
			"00013",
			"033122",
			"200231",
			"02020312"
	};
	
	private String keyStack = "";
	
	private StageSprite line;
	private StageSprite scale;
	private float oneDegree;
	private float currentDegree;

	/**
	 * The thresholds overlap: state n rises at stepsUp[n] and falls only below stepsDown[n], so in
	 * state 1 the meter must drop under 25, not 37, to go back.
	 */
	private int[] stepsUp = {37, 62, 87, 100};
	private int[] stepsDown = {0, 25, 50, 75};
	/**
	 * Row n plays the frames for going up from state n to n+1; row n of toFromFrames replays them
	 * backwards when falling back to state n, so the display rests on frame 0, 3, 6 or 9.
	 */
	private int[][] fromToFrames = {
			{0, 1, 2, 3},
			{3, 4, 5, 6},
			{6, 7, 8, 9}
	};
	private int[][] toFromFrames = {
			{3, 2, 1, 0},
			{6, 5, 4, 3},
			{9, 8, 7, 6}
	};
	private int currentState = 0;

	private Sound[] drumSounds;
	
	private StageSprite drums;
	private StageSprite sticks;
	private ArrayList<StageSprite> lights;
	private StageObject display;
	
	
	
	private boolean isDoorOpened = false;

	/**
	 * Constructor.
	 * @param gameScene - the game scene (parent).
	 */
	public Stage111(GameScene gameScene) {
		super(gameScene);
	}

	@Override
	protected void initRoom() {
		initSides();
		// These are indexed like lights, so pad i plays drumSounds[i].
		drumSounds = new Sound[] {
				SoundsEnum.DRUM1, SoundsEnum.DRUM2, SoundsEnum.DRUM3, SoundsEnum.DRUM4
		};
		
		// ----------------- background elements --------------------
		drums = new StageSprite(41, 310, 400, 280, getSkin("stage111/drum.png", 512, 512), getDepth());
		sticks = new StageSprite(206, 521, 71, 64, getSkin("stage111/drumsticks.png", 128, 64), getDepth());
		// Only the sticks and the four glows take touches; drums is attached without touch
		// registration.
		attachAndRegisterTouch(sticks);
		attachChild(drums);

		lights = new ArrayList<StageSprite>();
		StageSprite redLight = new StageSprite(87, 302, 133, 122, getSkin("stage111/glow-red.png", 256, 128), getDepth());
		lights.add(redLight);
		StageSprite greenLight = new StageSprite(257, 302, 133, 122, getSkin("stage111/glow-green.png", 256, 128), getDepth());
		lights.add(greenLight);
		StageSprite yellowLight = new StageSprite(44, 422, 146, 137, getSkin("stage111/glow-yellow.png", 256, 256), getDepth());
		lights.add(yellowLight);
		StageSprite blueLight = new StageSprite(289, 422, 146, 137, getSkin("stage111/glow-blue.png", 256, 256), getDepth());
		lights.add(blueLight);

		// The glows double as the pad hit areas: they stay registered while hidden and are shown
		// only briefly by showAndHide.
		for (StageSprite light : lights) {
			light.setVisible(false);
			attachAndRegisterTouch(light);
		}
		display = new StageObject(135, 205, 210, 83, getTiledSkin("stage111/display.png", 1024, 512, 3, 4), 0, getDepth());
		attachChild(display);
		
		line = new StageSprite(115, 65, 251, 11, getSkin("stage111/line.jpg", 256, 16), getDepth());
		// Scaling from the left edge makes the bar grow rightward from a fixed start.
		line.setScaleCenter(0, line.getHeight() / 2);
		attachChild(line);
		
		scale = new StageSprite(96, 55, 289, 33, getSkin("stage111/scale.png", 512, 64), getDepth());
		attachChild(scale);

		line.setScaleX(0);
		// This is the width per meter unit, so scaleX = currentDegree * oneDegree / baseWidth,
		// which equals width / baseWidth at 100.
		oneDegree = line.getWidth() / 100;
		currentDegree = 0;
		
		super.initRoom();
	}

	@Override
	public void onEnterFrame() {
		super.onEnterFrame();
		try {
			// The meter drains by 0.02 per frame. Falling below the current state's floor drops
			// one state, plays its reverse frames and clears the partial key.
			if (currentDegree > 0 && !isDoorOpened) {
				if (currentDegree < stepsDown[currentState]) {
					currentState--;
					display.animate(new long[] {
							100, 100, 100, 100
					}, toFromFrames[currentState], 1);
					keyStack = "";
				}
				currentDegree -= 0.02F;
				line.setScaleX(currentDegree * oneDegree / line.getBaseWidth());
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pTouchEvent, Scene.ITouchArea pTouchArea,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if (pTouchEvent.isActionDown() && !isDoorOpened) {
				// The sticks are picked up on the first touch and resized for the inventory; after
				// that they act only as the selected item.
				if (sticks.equals(pTouchArea) && !isInventoryItem(sticks) && sticks.isVisible()) {
					sticks.setSize(StagePosition.applyH(75), StagePosition.applyV(75));
					addItem(sticks);
					return true;
				}
				// Pads respond only while the sticks are the selected inventory item. Any
				// exception raised here is caught below, and the touch still goes to super.
				if (mainScene.getInventory().getSelectedItem().equals(sticks)) {
					for (int i = 0; i < lights.size(); i++) {
						StageSprite sprite = lights.get(i);
						if (sprite.equals(pTouchArea)) {
							showAndHide(sprite);
							SoundsEnum.playSound(drumSounds[i]);
							keyStack += i;
							Log.i(getClass().getName(), "key = "+keys[currentState]+" keyStack = "+keyStack);
							// Example in state 0: taps 0,0,1 give keyStack "001", which is not a
							// prefix of "00013". The meter then loses 5, or is zeroed if it is 5
							// or less, and the stack restarts.
							if (keys[currentState].startsWith(keyStack)) {
								currentDegree += 2;
							} else {
								if (currentDegree > 5) {
									currentDegree -= 5;
								} else {
									currentDegree = 0;
									line.setScaleX(0);
								}
								keyStack = "";
							}
							Log.i(getClass().getName(), "currentDegree = "+currentDegree);
							// This runs before any state step, so the loop ends at once. Because
							// stepsUp[3] is 100, state 3 is never stepped past.
							if (currentDegree >= 100) {
								isDoorOpened = true;
								onLevelComplete();
								break;
							}
							
							// A completed key clears the stack so the same sequence can be played
							// again for more credit; the full "00013" adds 10.
							if (keys[currentState].equals(keyStack)) {
								keyStack = "";
							}
							
							// Example: at 36 a correct tap gives 38, which is at least stepsUp[0]
							// = 37. The display then plays frames 0–3, and state 1 uses key
							// "033122".
							if (currentDegree >= stepsUp[currentState]) {
								display.animate(new long[] {
										100, 100, 100, 100
								}, fromToFrames[currentState], 1);
								currentState++;
								keyStack = "";
							}
							// A wrong tap can leave the meter under the current floor; this steps
							// down at once rather than waiting for onEnterFrame.
							if (currentDegree < stepsDown[currentState]) {
								currentState--;
								display.animate(new long[] {
										100, 100, 100, 100
								}, toFromFrames[currentState], 1);
								keyStack = "";
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		}

		return super.onAreaTouched(pTouchEvent, pTouchArea, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}

	private void onLevelComplete() {
		openDoors();
		drums.hide();
		display.hide();
	}
	
	private void showAndHide(StageSprite sprite) {
		sprite.setVisible(true);
		// The handler unregisters itself after 0.1 s, so each flash runs once. Overlapping taps
		// each register their own handler.
		mainScene.registerUpdateHandler(new TimerHandler(0.1F, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {				
				sprite.setVisible(false);
				mainScene.unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}

	/**
	 * Skipping the level hides the same props as solving it.
	 */
	@Override
	public void passLevel() {
		super.passLevel();
		display.hide();
		drums.hide();
	}
}
