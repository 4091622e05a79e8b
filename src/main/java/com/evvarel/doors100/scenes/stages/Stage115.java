/*
 * Runs a colour-sequence puzzle in which five coloured spheres share one spot and are shown one
 * after another. The player must tap an unlit ball whose colour tag matches the sphere on show.
 * showNextSphere moves through spheres in a loop, and onAreaTouched compares each ball's objData
 * with the current sphere's. checkTheWon opens the doors once all ten balls are lit. Tapping a lit
 * ball or the wrong colour moves the sphere on and turns every ball off, so the run starts again.
 */
package com.evvarel.doors100.scenes.stages;

import android.opengl.GLES10;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage115 extends TopRoom {

	// ===========================================================
	// VARIABLES
	// ===========================================================

	private ArrayList<StageObject> spheres;
	/**
	 * Ten tappable balls, two for each colour tag, so a win takes two passes through the sphere
	 * cycle.
	 */
	private ArrayList<StageSprite> balls;
	
	/**
	 * Index into spheres of the sphere now on show.
	 */
	private int currentSphere;
	

	// ===========================================================
	// METHODS
	// ===========================================================

	public Stage115(GameScene scene) {
		super(scene);
	}
	
	protected void initRoom() {
		
		super.initSides();
		
		currentSphere = 0;
		
		spheres = new ArrayList<StageObject>() {{
			add(new StageObject(375, 147, 88, 88, getTiledSkin("stage115/green_sphere.png", 256, 256, 2, 2), 0, getDepth()).setObjData("G"));
			add(new StageObject(375, 147, 88, 88, getTiledSkin("stage115/red_sphere.png", 256, 256, 2, 2), 0, getDepth()).setObjData("R"));
			add(new StageObject(375, 147, 88, 88, getTiledSkin("stage115/blue_sphere.png", 256, 256, 2, 2), 0, getDepth()).setObjData("B"));
			add(new StageObject(375, 147, 88, 88, getTiledSkin("stage115/white_sphere.png", 256, 256, 2, 2), 0, getDepth()).setObjData("W"));
			add(new StageObject(375, 147, 88, 88, getTiledSkin("stage115/yellow_sphere.png", 256, 256, 2, 2), 0, getDepth()).setObjData("Y"));
		}};
		
		final TextureRegion redTexture = getSkin("stage115/red.png", 64, 64);
		final TextureRegion yellowTexture = getSkin("stage115/yellow.png", 64, 64);
		final TextureRegion greenTexture = getSkin("stage115/green.png", 64, 64);
		final TextureRegion whiteTexture = getSkin("stage115/white.png", 64, 64);
		final TextureRegion blueTexture = getSkin("stage115/blue.png", 64, 64);
		
		balls = new ArrayList<StageSprite>() {{
			//red
			add(new StageSprite(26, 359, 60, 60, redTexture , getDepth()).setObjData("R"));
			//yellow
			add(new StageSprite(26, 287, 60, 60, yellowTexture , getDepth()).setObjData("Y"));
			//green
			add(new StageSprite(26, 215, 60, 60, greenTexture , getDepth()).setObjData("G"));
			//white
			add(new StageSprite(26, 143, 60, 60, whiteTexture , getDepth()).setObjData("W"));
			//blue
			add(new StageSprite(29, 70, 60, 60, blueTexture , getDepth()).setObjData("B"));
			
			//red
			add(new StageSprite(99, 43, 60, 60,redTexture.deepCopy(), getDepth()).setObjData("R"));
			//yellow
			add(new StageSprite(171, 43, 60, 60,yellowTexture.deepCopy(), getDepth()).setObjData("Y"));
			//green
			add(new StageSprite(245, 43, 60, 60,greenTexture.deepCopy(), getDepth()).setObjData("G"));
			//white
			add(new StageSprite(320, 43, 60, 60,whiteTexture.deepCopy(), getDepth()).setObjData("W"));
			//blue
			add(new StageSprite(393, 43, 60, 60,blueTexture.deepCopy(), getDepth()).setObjData("B"));
			
			
		}};
		
		for(StageObject sphere : spheres) {
			// Each sphere loops through its 2 by 2 frames; with standard alpha blending and alpha
			// 0, it stays unseen until it is shown.
			sphere.animate(80, true);
			sphere.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
			sphere.setAlpha(0);
			attachChild(sphere);
		}
		
		spheres.get(0).setVisible(true);
		
		for(StageSprite ball : balls) {
			ball.setVisible(false);
			attachAndRegisterTouch(ball);
		}
		
		// This hides sphere 0 and shows sphere 1, so play begins on the "R" sphere.
		showNextSphere();
		
		
		super.initRoom();
	}
	
	/**
	 * Hides the current sphere and shows the next, wrapping from index 4 back to 0, so the order
	 * runs G, R, B, W, Y and round again.
	 */
	private void showNextSphere() {
		
		spheres.get(currentSphere).hide();
		
		currentSphere++;
		if(currentSphere == spheres.size()) {
			currentSphere = 0;
		}
		
		spheres.get(currentSphere).show();
	}
	
	private void hideBalls() {
		for(StageSprite ball : balls) {
			ball.setVisible(false);
		}
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		try {
		
			// Taps are ignored once the level is complete, and each branch below returns after the
			// first ball that matches the touched area.
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
				for(StageSprite ball : balls) {
					if(ball.equals(pTouchArea)) {
						if(ball.isVisible()) {
							
							showNextSphere();
							
							hideBalls();
							
							playClickSound();
							return true;
						} else if(ball.getObjData().equals(spheres.get(currentSphere).getObjData())) {
							playClickSound();
							ball.setVisible(true);
							
							showNextSphere();
							
							checkTheWon();
							return true;
						} else {
							// A wrong colour resets progress the same way as tapping a lit ball.
							showNextSphere();
							
							hideBalls();
							playClickSound();
							return true;
						}
						
					}
				}
			}

		} catch (Exception ex) {

		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea,
				pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	/**
	 * Opens the doors only when all ten balls are lit; a single unlit ball keeps isWon false.
	 */
	private void checkTheWon() {
		boolean isWon = true;
		
		for(StageSprite ball : balls) {
			if(!ball.isVisible()) {
				isWon = false;
			}
		}
		
		if(isWon) {
			openDoors();
		}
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
