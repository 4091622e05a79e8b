/*
 * Runs a tilt maze. Tilting the device rolls a ball along a glass tube, and each time the ball
 * reaches one end, the letter L or R is appended to clickedData and checked. Movement and
 * recording both happen in onEnterFrame on every frame; the touch handlers only defer to TopRoom.
 * The ball's selected flag works as a latch, so each visit to an end is recorded once.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage106 extends TopRoom {
	private float leftBorder;
	private float rightBorder;
	private float lastBallX;
	
	private StageSprite ball;
	private StageSprite glass;
	private ArrayList<StageSprite> lights;

	public Stage106(GameScene gameScene) {
		super(gameScene);
	}

	@Override
	protected void initRoom() {
		initSides();
		
		// Ball X limits in scaled stage units; reaching or passing one counts as arriving at that
		// end.
		leftBorder = StagePosition.applyH(148);
		rightBorder = StagePosition.applyH(269);

		code = "LRRLL";
		clickedData = "";

		// intialize the ball and the glass

		ball = new StageSprite(210, 61, 55, 55, getSkin("stage106/sphere.png", 64, 64), getDepth());
		glass = new StageSprite(136, 54, 204, 54, getSkin("stage106/glass.png", 256, 64), getDepth());
		lastBallX = ball.getX() - StagePosition.applyH(25);
		
		// initialize the lights

		final TextureRegion lightTexture = getSkin("stage106/light.png", 128, 128);
		lights = new ArrayList<StageSprite>() {{
			add(new StageSprite(0, 101, 92, 92, lightTexture, getDepth()));
			add(new StageSprite(0, 204, 92, 92, lightTexture.deepCopy(), getDepth()));
			add(new StageSprite(0, 308, 92, 92, lightTexture.deepCopy(), getDepth()));
			add(new StageSprite(385, 101, 92, 92, lightTexture.deepCopy(), getDepth()));
			add(new StageSprite(385, 204, 92, 92, lightTexture.deepCopy(), getDepth()));
			add(new StageSprite(385, 308, 92, 92, lightTexture.deepCopy(), getDepth()));
		}};

		// add all objects to the scene
		
		attachChild(ball);
		attachChild(glass);
		for (StageSprite light : lights) {
			attachChild(light);
		}

		super.initRoom();
	}

	@Override
	public void onEnterFrame() {
		super.onEnterFrame();
		
		try {
			if (!isLevelComplete) {
				
				if (Constants.isTiltLeft()) {
					// The ball steps 2 units per frame. In unscaled units, from its start at 210
					// it lands exactly on the left limit 148 after 31 frames, and the next frame
					// records L. Toward 269 it needs 30 frames and stops at 270, one unit past the
					// limit.
					if (ball.getX() > leftBorder) {
						ball.setPosition(ball.getX() - StagePosition.applyH(2), ball.getY());
						if (Math.abs(ball.getX()-lastBallX) > StagePosition.applyH(30)) {
							lastBallX = ball.getX();
						}
						
					} else if (ball.getX() <= leftBorder && !ball.isSelected()) {
						clickedData += "L";
						playSuccessSound();
						checkTheCodeContains();
						ball.setSelected(true);
					}
				}
				
				if (Constants.isTiltRight()) {
					if (ball.getX() < rightBorder) {
						ball.setPosition(ball.getX() + StagePosition.applyH(2), ball.getY());
						if (Math.abs(ball.getX()-lastBallX) > StagePosition.applyH(30)) {
							lastBallX = ball.getX();
						}
						
					} else if (ball.getX() >= rightBorder && !ball.isSelected()) {
						clickedData += "R";
						playSuccessSound();
						checkTheCodeContains();
						ball.setSelected(true);
					}
				}
				
				// The latch is released only while the ball is strictly between the limits. The LL
				// and RR pairs in code therefore need the ball to roll away from that end and come
				// back.
				if (ball.getX() > leftBorder && ball.getX() < rightBorder) {
					ball.setSelected(false);
				}
				
				// Lights 0 to 2 sit on the left and 3 to 5 on the right, so this depends on the
				// order they were added.
				lights.get(0).setVisible(ball.getX() <= leftBorder);
				lights.get(1).setVisible(ball.getX() <= leftBorder);
				lights.get(2).setVisible(ball.getX() <= leftBorder);
				
				lights.get(3).setVisible(ball.getX() >= rightBorder);
				lights.get(4).setVisible(ball.getX() >= rightBorder);
				lights.get(5).setVisible(ball.getX() >= rightBorder);
			}
		} catch (Exception e) {}
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
		try {
			if (touchEvent.isActionDown()) {
				
			}
		} catch (Exception e) {}
		
		return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		try {
			if (touchEvent.isActionMove()) {
				
			} 
			if (touchEvent.isActionUp()) {
				
			}
		} catch (Exception e) {}
		
		return super.onSceneTouchEvent(scene, touchEvent);
	}
}
