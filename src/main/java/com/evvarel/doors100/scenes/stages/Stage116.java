/*
 * Runs a launch puzzle: touching a hidden area makes the rocket slide left while the robot walks
 * to it and back, and when that walk ends startRocket resets a three-digit counter and starts the
 * climb. onEnterFrame then lifts the rocket container by a growing speed each frame and advances
 * the counter while the container is still below the top edge. isMotion blocks new launches from
 * the first touch until the rocket has left the screen, so the run can be repeated. The doors open
 * only if the counter's leading digit is below 2 when the flight ends.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageEntity;
import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage116 extends TopRoom {

	private StageSprite robot;
	private boolean isMotion;
	private UnseenButton startEngine;
	private boolean isRocketStarted;
	private ArrayList<StageObject> seconds;
	private int seconds1;
	private int seconds10;
	private int seconds100;
	/**
	 * Set only in startRocket; onEnterFrame compares the clock against it.
	 */
	private long lastTime;
	private StageEntity rocketContainer;
	private float rocketStartX;
	private float rocketStartY;
	private StageObject fire;
	private StageSprite rocket;
	/**
	 * Upward step per frame and its growth per frame, both already scaled by StagePosition.applyV.
	 */
	private float speed;
	private float speedAcc;

	public Stage116(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();
		seconds1 = 0;
		seconds10 = 0;
		seconds100 = 0;
		isMotion = false;
		isRocketStarted = false;
		// Invisible touch area; only touches on it start a run.
		startEngine = new UnseenButton(392, 209, 87, 129, getDepth());
		speed = 0;
		speedAcc = 0;
		rocketStartX = StagePosition.applyH(487);
		rocketStartY = StagePosition.applyV(368);
		// A 5 by 2 grid gives 10 tiles, one per digit from 0 to 9.
		TiledTextureRegion secondsTexture = getTiledSkin("stage116/seconds.png", 128, 64, 5, 2);
		TiledTextureRegion fireTexture= getTiledSkin("stage116/fires.png", 256,256,2, 1);
		seconds = new ArrayList<StageObject>() {
			{
				add(new StageObject(19, 57, 20, 30, secondsTexture, 0, getDepth()));
				// Each digit gets its own copy of the tiled region so that setting one digit's
				// tile does not change the others.
				add(new StageObject(39, 57, 20, 30, secondsTexture.deepCopy(), 0, getDepth()));
				add(new StageObject(56, 57, 20, 30, secondsTexture.deepCopy(), 0, getDepth()));
			}
		};
		
		
		rocketContainer = new StageEntity(487, 368, getDepth());
		// The flame sits below the rocket inside the container, so both move together; it animates
		// from the start but is shown only during flight.
		fire = new StageObject(8,135,81,147,fireTexture,0, getDepth());
		fire.setVisible(false);
		fire.animate(60,true);
		rocket = new StageSprite(0, 0, 100, 178, getSkin("stage116/rocket.png", 128, 256), getDepth());
		rocketContainer.attachChild(fire);
		rocketContainer.attachChild(rocket);
		
		robot = new StageSprite(523, 368, 114, 224, getSkin("stage116/snowman.png", 128, 256), getDepth());

		attachAndRegisterTouch(startEngine);
		for (StageObject sec : seconds)
			attachChild(sec);
		attachChild(rocketContainer);
		attachChild(robot);
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			final Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete
					&& !isMotion) {
				if (startEngine.equals(pTouchArea)) {
					isMotion = true;
					// A previous flight leaves the container above the screen, so it is put back
					// at its start before each run.
					rocketContainer.setPosition(rocketStartX, rocketStartY);
					// Only X changes here: the rocket slides left in 1 second, while the robot's
					// two moves take 2 seconds in all.
					rocketContainer.registerEntityModifier(new MoveXModifier(1,
							rocketStartX, StagePosition.applyH(191)));
					// the robot walks over to the rocket and back, then the rocket launches
					robot.registerEntityModifier(new SequenceEntityModifier(
							new MoveXModifier(1, StagePosition.applyH(523),
									StagePosition.applyH(225)),
							new MoveXModifier(1, StagePosition.applyH(225),
									StagePosition.applyH(523),
									new IEntityModifier.IEntityModifierListener() {

										@Override
										public void onModifierStarted(
												IModifier<IEntity> modifier,
												IEntity item) {
										}

										@Override
										public void onModifierFinished(
												IModifier<IEntity> modifier,
												IEntity item) {
											// Runs 2 seconds after the touch, when the robot is
											// back at its start.
											startRocket();

										}
									})));
				}
			}

		} catch (Exception e) {
		}
		// Touches still reach TopRoom after being handled here.
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea,
				pTouchAreaLocalX, pTouchAreaLocalY);

	}

	@Override
	public void onEnterFrame() {
		super.onEnterFrame();
		try {
			if (isRocketStarted ) {
				// The climb goes on until Y reaches minus the rocket's height, that is, until the
				// rocket is fully above the top edge. Speed grows after the move, so the first
				// frame moves by 0 and after n frames the total rise is speedAcc times n(n-1)/2.
				if (rocketContainer.getY() > -rocket.getHeight())  {
					rocketContainer.setPosition(rocketContainer.getX(),rocketContainer.getY() - speed);
					speed+=speedAcc;
				} else  {
					fire.setVisible(false);
					isRocketStarted = false;
					isMotion = false;
					// Example in design units, starting from Y 368: with acceleration 0.005,
					// n(n-1)/2 times 0.005 reaches 368 near n = 384 frames, so the counter reads
					// about 3.84 and the doors stay shut. With 0.05, this takes about n = 121
					// frames and a reading near 1.21, which opens them.
					if(seconds1<2) openDoors();
				}
				// The counter stops once the container's Y passes 0, before the rocket has fully
				// left the screen.
				if (rocketContainer.getY() > 0) {
					// lastTime is set only in startRocket, so once 10 ms have passed every frame
					// advances the hundredths digit by one.
					if (System.currentTimeMillis() - lastTime > 10) {
						seconds100++;
						if (seconds100 > 9) {
							seconds100 = 0;
							seconds10++;
						}
						// seconds100 carries into seconds10 after 9, and seconds10 into seconds1;
						// each value is used directly as a tile index into the 10-tile digit texture.
						if (seconds10 > 9) {
							seconds10 = 0;
							seconds1++;
						}
						seconds.get(0).setCurrentTileIndex(seconds1);
						seconds.get(1).setCurrentTileIndex(seconds10);
						seconds.get(2).setCurrentTileIndex(seconds100);
					}
				}
			}
		} catch (Exception e) {
		}
	}


	/**
	 * Sets the speed and acceleration, shows the flame, zeroes the counter and its digits, and
	 * only then sets isRocketStarted, which onEnterFrame checks.
	 */
	private void startRocket() {
		for(StageObject second:seconds){
			second.setCurrentTileIndex(0);
		}
		// Constants.isUpsideDown picks the acceleration, and through it how low the counter ends.
		if(Constants.isUpsideDown()){
			speed = 0;
			// Upside down, acceleration is ten times larger: after n frames the speed is 0.05n
			// rather than 0.005n design units per frame, scaled like the rocket's place so the
			// flight takes as many frames on every screen.
			speedAcc = StagePosition.applyV(0.05f);
		}else{
			speed = 0;
			speedAcc = StagePosition.applyV(0.005f);
		}
		fire.setVisible(true);
		lastTime = System.currentTimeMillis();
		seconds1=0;
		seconds10=0;
		seconds100=0;
		seconds.get(0).setCurrentTileIndex(0);
		seconds.get(1).setCurrentTileIndex(0);
		seconds.get(2).setCurrentTileIndex(0);
		isRocketStarted = true;
	}

	

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		try {
			if (pSceneTouchEvent.isActionMove()) {

			}
			if (pSceneTouchEvent.isActionUp()) {

			}
		} catch (Exception e) {
		}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
}
