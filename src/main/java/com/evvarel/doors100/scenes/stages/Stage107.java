/*
 * Runs a pipe maze steered with four invisible arrow buttons. The robot first leaves the start
 * tube with three R presses, each animating it further right. From then on, every press must equal
 * the next letter of code, with progress tracked in clickedData. A wrong letter clears progress
 * and animates the robot out of the side tube back to its start point, while completing the code
 * slides it through the glass tube and opens the doors. isMotion blocks all button input while an
 * animation runs.
 */
package com.evvarel.doors100.scenes.stages;

import android.util.Log;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.MyPointF;
import com.evvarel.doors100.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage107 extends TopRoom {
	/**
	 * Counts R presses made during the start phase, from 0 to 2; reset when the third press leaves
	 * the start.
	 */
	private int pointsFromStart;
	private boolean isMotion;
	private boolean isRobotOnStart;
	
	private float rightX;
	private float middleX;
	private MyPointF startPos;
	private MyPointF finishStartPos;
	private MyPointF finishEndPos;
	private MyPointF failStartPos;
	private MyPointF failEndPos;

	private StageSprite santa;
	private StageSprite startTube;
	private StageSprite failTube;
	private StageSprite finishTube;

	public Stage107(GameScene gameScene) {
		super(gameScene);
	}

	@Override
	protected void initRoom() {
		initSides();

		// Includes the three R letters of the start phase. After leaving the start, clickedData is
		// RRR, so the next press must match character 3, another R, and the one after that
		// character 4, a U.
		code = "RRRRUUUUUUUULLLLDRRRUUUUUUUUUULLLUUUUUURRRRRRRRR";
		clickedData = "";
		pointsFromStart = 0;
		isMotion = false;
		isRobotOnStart = true;

		// initialize buttons

		buttons = new ArrayList<UnseenButton>() {
			{
				add(new UnseenButton(394, 228, 52, 52, getDepth(), "U"));
				add(new UnseenButton(364, 280, 52, 52, getDepth(), "L"));
				add(new UnseenButton(426, 280, 52, 52, getDepth(), "R"));
				add(new UnseenButton(394, 330, 52, 52, getDepth(), "D"));
			}
		};

		// mount the main stage sprites

		santa = new StageSprite(35, 392, 106, 112, getSkin("stage107/santa.png", 128, 128), getDepth());
		startTube = new StageSprite(405, 378, 75, 135, getSkin("stage107/tube.png", 128, 256), getDepth());
		failTube = new StageSprite(-24, 224, 75, 135, getSkin("stage107/tube.png", 128, 256), getDepth());
		failTube.setFlippedHorizontal(true);
		finishTube = new StageSprite(0, 18, 253, 123, getSkin("stage107/tube_glass.png", 256, 128), getDepth());
		
		// initialize all of the used points

		startPos = new MyPointF(35, 392);
		middleX = StagePosition.applyH(191);
		rightX = StagePosition.applyH(321);
		finishStartPos = new MyPointF(-105, 24);
		finishEndPos = new MyPointF(105, 24);
		failStartPos = new MyPointF(-145, 237);
		failEndPos = new MyPointF(35, 237);

		// add sprites to the scene

		attachChild(santa);
		attachChild(startTube);
		attachChild(failTube);
		attachChild(finishTube);

		super.initRoom();
	}
	
	private void doMotion(float endX) {
		
		// Moves only X over half a second from the current position; isMotion is toggled by the
		// modifier's own start and finish callbacks.
		santa.registerEntityModifier(new MoveXModifier(0.5f, santa.getX(), endX,
				new IEntityModifier.IEntityModifierListener() {
					@Override public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) { 
						isMotion = true;
					}
					@Override public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
						isMotion = false;
					}
				}));
	}
	
	private void doFailMotion() {
		// isMotion is set here directly, so input stops before the first animation update.
		isMotion = true;
		playWrongSound();
		santa.setPosition(failStartPos.x, failStartPos.y);
		// Slides in along the side tube, then drops to startPos.y. Since failEndPos.x equals
		// startPos.x, the robot ends exactly at its start point (35, 392).
		santa.registerEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(0.5f, failStartPos.x, failEndPos.x), 
				new MoveYModifier(0.25f, failEndPos.y, startPos.y,
						new IEntityModifier.IEntityModifierListener() {
							@Override public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) { }
							@Override public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
								isMotion = false;
							}
						})));
	}
	
	private void doWinMotion() {
		// Nothing clears isMotion after the win slide, so the buttons stay inert while the doors
		// open.
		isMotion = true;
		santa.setPosition(finishStartPos.x, finishStartPos.y);
		santa.registerEntityModifier(new MoveXModifier(0.5f, finishStartPos.x, finishEndPos.x,
				new IEntityModifier.IEntityModifierListener() {
					@Override public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) { }
					@Override public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
						openDoors();
					}
				}));
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
		try {
			if (touchEvent.isActionDown() && !isMotion) {

				// clicks

				for (UnseenButton btn : buttons) {
					if (btn.equals(touchArea)) {

						// In the start phase only R moves the robot; any other button still plays
						// the click and consumes the touch but changes nothing.
						if (isRobotOnStart) {
							if (btn.getData().equals("R")) {
								Log.i(TAG, "DATA: START CLICK " + pointsFromStart);
								
								if (pointsFromStart == 0) {
									doMotion(middleX);
									pointsFromStart++;
								} else if (pointsFromStart == 1) {
									doMotion(rightX);
									pointsFromStart++;
								} else if (pointsFromStart == 2) {
									// The third press sends the robot to X 480, past the other two
									// stops, and switches to the code-matching phase.
									pointsFromStart = 0;
									doMotion(StagePosition.applyH(480));
									isRobotOnStart = false;
								}
								
								clickedData += btn.getData();
								
							}
						} else {
							// The length of clickedData is the index of the next expected letter,
							// so progress is always a prefix of code.
							if (Character.toString(code.charAt(clickedData.length())).equals(btn.getData())) {
								clickedData += btn.getData();
								
								if (clickedData.equals(code)) {
									santa.setPosition(finishStartPos.x, finishStartPos.y);
									doWinMotion();
								}
								
							} else {
								// A wrong press discards all progress, including the start-phase
								// Rs, so the start sequence must be repeated; pointsFromStart is
								// already 0 from the third press.
								clickedData = "";
								doFailMotion();
								isRobotOnStart = true;
							}
						}
						
						// Played for every handled press, including wrong ones after
						// playWrongSound.
						SoundsEnum.playSound(SoundsEnum.CLICK);
						return true;
					}
				}
			}
		} catch (Exception e) { e.printStackTrace(); }

		return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		try {
			if (touchEvent.isActionMove()) {
				
			} 
			if (touchEvent.isActionUp()) {
				
			}
		} catch (Exception e) { }

		return super.onSceneTouchEvent(scene, touchEvent);
	}
}
