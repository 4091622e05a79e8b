/*
 * Runs a two-part room. The player drags a wire sideways until it touches the fir glow sprite, and
 * separately picks up the star and places it on the treetop glow spot. The parts may be finished
 * in either order; each sets its own flag and calls lightTheStar, which acts only once both flags
 * are set and then opens the doors after a delay. Wire dragging is split between onAreaTouched,
 * which grabs the wire and stores the finger offset, and onSceneTouchEvent, which moves and
 * releases it.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage105 extends TopRoom {
	private boolean isWireSelected;
	private boolean isWireConnected;
	private boolean isStarMounted;
	/**
	 * Offset from the wire's corner to the finger at grab time, so the wire does not jump under
	 * the finger while dragged; only shiftX is used when moving.
	 */
	private float shiftX;
	private float shiftY;

	private StageSprite star;
	private StageSprite wire;
	private StageSprite firActive;
	private StageSprite starActive;

	public Stage105(GameScene gameScene) {
		super(gameScene);
	}

	@Override
	protected void initRoom() {
		initSides();

		star = new StageSprite(6, 102, 105, 104, getSkin("stage105/star.png", 128, 128), getDepth());
		// Starts at x -281 with width 390, so only its rightmost 109 units are on screen until it
		// is dragged right toward firActive.
		wire = new StageSprite(-281, 529, 390, 63, getSkin("stage105/wire.png", 512, 64), getDepth());
		firActive = new StageSprite(341, 205, 139, 395, getSkin("stage105/spruce_glow.jpg", 256, 512), getDepth());
		firActive.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		firActive.setVisible(false);
		starActive = new StageSprite(384, 162, 105, 104, getSkin("stage105/star_glow.png", 128, 128), getDepth());
		starActive.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		starActive.setVisible(false);
		
		attachAndRegisterTouch(star);
		attachAndRegisterTouch(wire);
		attachAndRegisterTouch(firActive);
		attachAndRegisterTouch(starActive);
		
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {

		if (touchEvent.isActionDown()) {
			try {
				// The wire can be grabbed only while it is not yet connected; after that, touches
				// on it fall through.
				if (wire.equals(touchArea) && !isWireConnected && !isWireSelected) {
					isWireSelected = true;
					shiftX = touchEvent.getX() - wire.getX();
					shiftY = touchEvent.getY() - wire.getY();
					playClickSound();
					return true;
					
				} else if (star.equals(touchArea) && !isInventoryItem(star) && star.isVisible()) {
					addItem(star);
					return true;
					
				} else if (starActive.equals(touchArea) && isSelectedItem(star)) {
					dropSelection();
					star.setPosition(starActive);
					isStarMounted = true;
					lightTheStar();
					playSuccessSound();
					return true;
				}
			} catch (Exception e) {}
		}
			
		return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		if (touchEvent.isActionMove()) {
			try {
				if (isWireSelected) {
					// Only X follows the finger. For example, grabbing at x 50 with the wire at
					// -281 gives shiftX 331, so a finger at 100 puts the wire at -231.
					wire.setPosition(touchEvent.getX()-shiftX, wire.getY());
					if (wire.collidesWith(firActive)) {
						isWireSelected = false;
						isWireConnected = true;
						// On contact the wire snaps to a fixed X and isWireSelected is cleared, so
						// later moves no longer drag it.
						wire.setPosition(StagePosition.applyH(-62), wire.getY());
						
						// Fades alpha from 0 to 0.5, then to 0.3, then to 1, followed by a pause,
						// and plays twice. starActive gets its own deep copy so each entity runs
						// its own timing.
						IEntityModifier blinkModifier = new LoopEntityModifier(new SequenceEntityModifier(
								new AlphaModifier(0.1f, 0f, 0.5f),
								new AlphaModifier(0.1f, 0.5f, 0.3f),
								new AlphaModifier(0.1f, 0.3f, 1f),
								new DelayModifier(0.1f)
								), 2);
						firActive.setVisible(true);
						firActive.registerEntityModifier(blinkModifier);
						starActive.registerEntityModifier(blinkModifier.deepCopy());
						playSuccessSound();
						lightTheStar();
						return true;
					}
				}
			} catch (Exception e) {}
		} 
		// Any finger lift drops the wire where it is; it is not moved back.
		if (touchEvent.isActionUp()) {
			isWireSelected = false;
		}
		
		return super.onSceneTouchEvent(scene, touchEvent);
	}
	
	private void lightTheStar() {
		// Called from both completion paths; nothing happens until the second one has set its
		// flag.
		if (isStarMounted && isWireConnected) {
			playSuccessSound();
			
			starActive.setVisible(true);
			star.setVisible(false);
			mainScene.registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler timerHandler) {
					openDoors();
				}
			}));
		}
	}

}
