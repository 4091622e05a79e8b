/*
 * Runs a drag puzzle in which a shake makes a spider cross the room and settle at the left edge,
 * and four flies then slide in from off-screen. onEnterFrame starts that entrance once, guarded by
 * isSpiderReady. onAreaTouched picks up a touched fly and onSceneTouchEvent drags it. On release,
 * a fly overlapping the spider is hidden, and checkTheWon opens the doors once every fly is
 * hidden.
 */
package com.evvarel.doors100.scenes.stages;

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
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage61 extends TopRoom {

	private StageSprite spider;
	private ArrayList<StageSprite> flies;
	private UnseenButton spiderNet;
	/**
	 * Fly under the finger, set on touch-down over a fly and cleared on every touch-up; while
	 * null, move events drag nothing.
	 */
	private StageSprite currentFly;
	/**
	 * Offset from the fly's corner to the finger at touch-down, so the fly keeps its grab point
	 * instead of jumping its corner under the finger.
	 */
	private float shiftX;
	private float shiftY;
	/**
	 * Set as soon as the entrance sequence is queued, so later frames with the shake flag still on
	 * do not register it again.
	 */
	private boolean isSpiderReady;

	public Stage61(GameScene aGameScene) {
		super(aGameScene);
	}

	@Override
	protected void initRoom() {
		this.initSides();

		Constants.isPreludeDismiss = true;

		this.shiftX = 0;
		this.shiftY = 0;
		this.currentFly = null;

		this.isSpiderReady = false;

		// The spider starts hidden at the start of its first move and only becomes visible when
		// that move begins.
		this.spider = new StageSprite(46, 480, 119, 83,
				this.getSkin("stage61/spider.png", 128, 128), this.getDepth());
		this.spider.setVisible(false);

		final TextureRegion flyR = this.getSkin("stage61/fly.png", 128, 128);

		// The flies start off-screen, two at x -103 and two at x 485, and stay there until the
		// spider's second move finishes.
		this.flies = new ArrayList<StageSprite>() {
			{
				this.add(new StageSprite(-103, 209, 85, 80, flyR, Stage61.this
						.getDepth()));
				this.add(new StageSprite(-103, 364, 85, 80,
						flyR.deepCopy(), Stage61.this.getDepth()));
				this.add(new StageSprite(485, 8, 85, 80, flyR.deepCopy(),
						Stage61.this.getDepth()));
				this.add(new StageSprite(485, 333, 85, 80, flyR.deepCopy(),
						Stage61.this.getDepth()));
			}
		};

		this.attachChild(this.spider);

		for (StageSprite fly : this.flies) {
			this.attachAndRegisterTouch(fly);
		}

		super.initRoom();
	}

	@Override
	public void onEnterFrame() {

		if (Constants.IS_SHAKE && !this.isSpiderReady) {
			// Three seconds across the room from x 46 to 485, then a jump to x -128 and half a
			// second sliding in to x 3.
			this.spider.registerEntityModifier(new SequenceEntityModifier(
					new MoveXModifier(3f, StagePosition.applyH(46),
							StagePosition.applyH(485),
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> aModifier,
										IEntity aItem) {
									Stage61.this.spider.setVisible(true);
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> aModifier,
										IEntity aItem) {
									// Jumping to x -128 at y 19 lets the following move slide the
									// spider in from beyond the left edge to its resting place.
									Stage61.this.spider.setPosition(
											StagePosition.applyH(-128),
											StagePosition.applyV(19));
								}
							}), new MoveXModifier(0.5f,
							StagePosition.applyH(-128),
							StagePosition.applyH(3), new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> aModifier,
										IEntity aItem) {
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> aModifier,
										IEntity aItem) {

									// The left pair slides to x 6 and the right pair to x 386,
									// each over 0.25 s, starting from wherever the fly currently
									// is.
									Stage61.this.flies.get(0)
											.registerEntityModifier(
													new MoveXModifier(
															0.25f,
															Stage61.this.flies
																	.get(0)
																	.getX(),
															StagePosition
																	.applyH(6)));
									Stage61.this.flies.get(1)
											.registerEntityModifier(
													new MoveXModifier(
															0.25f,
															Stage61.this.flies
																	.get(1)
																	.getX(),
															StagePosition
																	.applyH(6)));
									Stage61.this.flies.get(2)
											.registerEntityModifier(
													new MoveXModifier(
															0.25f,
															Stage61.this.flies
																	.get(2)
																	.getX(),
															StagePosition
																	.applyH(386)));
									Stage61.this.flies.get(3)
											.registerEntityModifier(
													new MoveXModifier(
															0.25f,
															Stage61.this.flies
																	.get(3)
																	.getX(),
															StagePosition
																	.applyH(386)));
								}
							})));
			this.isSpiderReady = true;
		}

		super.onEnterFrame();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			for (StageSprite fly : this.flies) {
				if (fly.equals(pTouchArea)) {
					this.currentFly = fly;

					// Example: a touch at x 120 on a fly at x 100 gives shiftX 20, so a move to x
					// 200 puts the fly at x 180.
					this.shiftX = pSceneTouchEvent.getX() - fly.getX();
					this.shiftY = pSceneTouchEvent.getY() - fly.getY();

					this.playClickSound();
					return true;
				}
			}
		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea,
				pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionMove() && this.currentFly != null) {
			this.currentFly.setPosition(pSceneTouchEvent.getX() - this.shiftX,
					pSceneTouchEvent.getY() - this.shiftY);
		}

		if (pSceneTouchEvent.isActionUp()) {

			// A fly released over the spider is hidden, and that hidden state is what checkTheWon
			// counts as caught.
			if (this.currentFly != null
					&& this.currentFly.collidesWith(this.spider)) {
				this.currentFly.setVisible(false);
				this.playSuccessSound();
				this.checkTheWon();
			}

			this.currentFly = null;
		}

		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}

	/**
	 * Any fly still visible blocks the win.
	 */
	private void checkTheWon() {
		boolean isWon = true;

		for (StageSprite fly : this.flies) {
			if (fly.isVisible()) {
				isWon = false;
			}
		}

		// The isLevelComplete check keeps a later call from opening the doors again.
		if (isWon && !this.isLevelComplete) {
			this.openDoors();
			this.playSuccessSound();
		}
	}
}
