/*
 * Two hidden buttons over a wheel each append L or R to clickedData and turn the wheel 25 degrees
 * left or right over a quarter second. While a turn runs, isMove rejects further taps. When the
 * turn finishes, checkTheWon tests whether the taps so far contain the required sequence.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageCircle;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage73 extends TopRoom {

	private String clickedData;
	private String code;
	private boolean isMove;

	// Object
	private StageCircle wheel;
	private UnseenButton turnLeft, turnRight;

	public Stage73(GameScene gamescene) {
		super(gamescene);
	}

	@Override
	protected void initRoom() {
		super.initSides();
		Constants.isPreludeDismiss = true;
		
		clickedData = "";
		// The required sequence is 13 R, then 7 L, then 5 R. Because checkTheWon uses contains,
		// earlier wrong taps don't spoil it; the sequence only has to appear as an unbroken run.
		code = "RRRRRRRRRRRRRLLLLLLLRRRRR";
		isMove = false;

		wheel = new StageCircle(166, 245, 147, 147,
				getSkin("stage73/wheel.png", 256, 256), getDepth());
		turnLeft = new UnseenButton(140, 165, 77, 82, getDepth());
		turnRight = new UnseenButton(261, 165, 77, 82, getDepth());

		attachChild(wheel);
		attachAndRegisterTouch(turnLeft);
		attachAndRegisterTouch(turnRight);

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {

		// isMove rejects taps during the 0.25 s turn, so each accepted tap is recorded and turned
		// once, and the check follows each finished turn.
		if (pSceneTouchEvent.isActionDown() && !isMove && !isLevelComplete) {
			if (turnLeft.equals(pTouchArea)) {
				clickedData += "L";
				playClickSound();
				rotateWheel(-25f);
				return true;
			} else if (turnRight.equals(pTouchArea)) {
				clickedData += "R";
				playClickSound();
				rotateWheel(25f);
				return true;
			}
		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea,
				pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	private void rotateWheel(float angle) {
		// The turn is relative to the wheel's current angle, so turns add up: 13 right taps give
		// +325 degrees.
		wheel.registerEntityModifier(new RotationModifier(0.25f,
				wheel.getRotation(), wheel.getRotation() + angle,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						isMove = true;
					}
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						isMove = false;
						checkTheWon();
					}
				}));
	}
	
	private void checkTheWon() {
		if (clickedData.contains(code)) {
			wheel.hide();
			openDoors();
			playSuccessSound();
		}
	}

	@Override
	public void passLevel() {
		super.passLevel();
		wheel.hide();
	}

}
