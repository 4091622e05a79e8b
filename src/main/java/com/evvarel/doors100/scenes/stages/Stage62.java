/*
 * Runs a room in which a strong shake raises a buried body partway, after which the player drags
 * it straight up. Once the body passes a height near the top, the head and body slide aside and
 * the doors open. isShaked gates dragging, isBodyMoved tracks an active drag, and isGameFinish
 * stops further dragging after the win.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage62 extends TopRoom {

	public Stage62(GameScene aGameScene) {
		super(aGameScene);
	}

	private StageSprite body;
	private StageSprite head;
	private StageSprite dust1;
	private StageSprite dust2;
	private float shiftY;
	private boolean isGameFinish;
	/**
	 * True from a touch-down on the body after the shake until the next touch-up or the win.
	 */
	private boolean isBodyMoved;
	private boolean isShaked;

	@Override
	protected void initRoom() {
		this.initSides();

		this.isShaked = false;
		this.isBodyMoved = false;
		this.isGameFinish = false;

		this.shiftY = 0;

		this.body = new StageSprite(151, 511, 175, 430,
				this.getSkin("stage62/body.png", 256, 512), this.getDepth());
		this.head = new StageSprite(207, 12, 80, 73,
				this.getSkin("stage62/head.png", 128, 128), this.getDepth());
		this.dust1 = new StageSprite(0, 506, 480, 94, this.getSkin(
				"stage62/sand.jpg", 512, 128), this.getDepth());
		this.dust2 = new StageSprite(0, 706, 480, 94, this.getSkin(
				"stage62/sand.jpg", 512, 128), this.getDepth());

		this.attachAndRegisterTouch(this.body);
		this.attachAndRegisterTouch(this.head);

		this.attachChild(this.dust1);
		this.attachChild(this.dust2);

		super.initRoom();
	}

	@Override
	public void onEnterFrame() {

		// Needs both the shake flag and a Y acceleration below -7, and fires only once because
		// isShaked then stays true.
		if (Constants.ACC_Y < -7 && Constants.IS_SHAKE && !this.isShaked) {

			this.body.registerEntityModifier(new MoveYModifier(0.5f,
					this.body.getY(), StagePosition.applyV(412)));

			this.isShaked = true;
		}

		super.onEnterFrame();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {

		boolean isAreaClicked = true;

		// Before the shake the body cannot be grabbed and the touch goes to the base class.
		if (pSceneTouchEvent.isActionDown() && this.body.equals(pTouchArea)
				&& this.isShaked) {
			this.shiftY = pSceneTouchEvent.getY() - this.body.getY();
			this.playClickSound();
			this.isBodyMoved = true;
		} else {
			isAreaClicked = super.onAreaTouched(pSceneTouchEvent, pTouchArea,
					pTouchAreaLocalX, pTouchAreaLocalY);
		}

		return isAreaClicked;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		boolean isSceneTouchEvent = true;

		if (pSceneTouchEvent.isActionMove() && !isGameFinish && isBodyMoved) {

			// A new Y is accepted only if it is above the current one and stays below applyV(80).
			// For example, with the body at 412 and shiftY 88, a finger at 300 gives 212 and is
			// taken; a later finger at 450 gives 362 and is ignored.
			if (pSceneTouchEvent.getY() - this.shiftY > StagePosition
					.applyV(80)
					&& pSceneTouchEvent.getY() - this.shiftY < this.body.getY()) {
				this.body.setPosition(this.body.getX(), pSceneTouchEvent.getY()
						- this.shiftY);
			}

			// Checked on every move of an active drag, so crossing applyV(90) finishes the room.
			// The accepted band for a winning position lies between applyV(80) and applyV(90).
			if (this.body.getY() < StagePosition.applyV(90)) {
				this.isGameFinish = true;
				this.isBodyMoved = false;
				this.head.registerEntityModifier(new MoveXModifier(0.3f,
						this.head.getX(), StagePosition.applyH(20)));
				this.body.registerEntityModifier(new MoveXModifier(0.3f,
						this.body.getX(), StagePosition.applyH(-35)));

				this.openDoors();
				this.playSuccessSound();
				// Returns without calling the base handler for the winning move.
				return isSceneTouchEvent;
			}
		}

		if (pSceneTouchEvent.isActionUp()) {
			this.isBodyMoved = false;
		}

		isSceneTouchEvent = super.onSceneTouchEvent(pScene, pSceneTouchEvent);

		return isSceneTouchEvent;
	}

}
