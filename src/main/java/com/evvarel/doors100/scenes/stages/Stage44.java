/*
 * Two horizontal shutters slide sideways when dragged, and each sits under a fixed metal cover.
 * The doors open once both shutters are pushed outside a scaled horizontal range. A press on a
 * shutter in onAreaTouched sets currentItem and stores the finger offset in shiftX.
 * onSceneTouchEvent then moves that shutter on each move event, and it drops the drag on release
 * or as soon as the finger enters a cover. passLevel hides the covers and shutters.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage44 extends TopRoom {

	/**
	 * Index 0 is the upper shutter and index 1 the lower one, and the completion check reads both
	 * by index.
	 */
	private ArrayList<StageSprite> shutters;
	private ArrayList<StageSprite> covers;
	/**
	 * Holds the shutter being dragged, or null. onAreaTouched grabs a shutter only while this is
	 * null, so only one drag runs at a time.
	 */
	private StageSprite currentItem;
	/**
	 * Holds the gap between the shutter's x and the touch point at press time, so the shutter
	 * keeps its grab point instead of jumping to the finger. Example: a shutter at x -268 touched
	 * at 100 gives 368, and a move to 150 places it at -218.
	 */
	private float shiftX;
	
	
	public Stage44(GameScene scene) {
		super(scene);
	}
	
	@Override
	protected void initRoom(){
		initSides();
		shiftX = 0;
		final TextureRegion shutterRegion = getSkin("stage44/shutter.png", 1024, 64);
		final TextureRegion coverRegion = getSkin("stage44/metal_plate.png", 256, 128);
		
		shutters = new ArrayList<StageSprite>(){
			private static final long serialVersionUID = 1L;
		{
			add(new StageSprite(-268, 190, 1011, 62, shutterRegion, getDepth()));
			// The second shutter gets its own region from deepCopy rather than sharing the first
			// one's region object.
			add(new StageSprite(-268, 294, 1011, 62, shutterRegion.deepCopy(), getDepth()));
		}};
		
		covers = new ArrayList<StageSprite>(){
			private static final long serialVersionUID = 1L;
		{
			add(new StageSprite(122, 184, 234, 72, coverRegion, getDepth()));
			add(new StageSprite(122, 287, 234, 72, coverRegion.deepCopy(), getDepth()));
		}};
		
		for(StageSprite sp: shutters){
			attachAndRegisterTouch(sp);
		}
		
		for(StageSprite sc: covers){
			// Covers are attached but not registered for touch; they act only through the contains
			// tests in onSceneTouchEvent.
			attachChild(sc);
		}
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
		      Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
		      float pTouchAreaLocalY){
		if(pSceneTouchEvent.isActionDown()){
			try{
				for(StageSprite shutter: shutters){
					if(shutter.equals(pTouchArea) 
							&& currentItem == null){
						currentItem = shutter;
						shiftX = pSceneTouchEvent.getX() - shutter.getX();
						return true;
					}
				}
			} catch(Exception e){}
		}
		return super.onAreaTouched(pSceneTouchEvent,
			      pTouchArea, pTouchAreaLocalX,
			      pTouchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent){
		if(pSceneTouchEvent.isActionMove()){
			try{
				if(currentItem!=null){
					// A finger entering either cover ends the drag, so a shutter cannot be pulled
					// past a cover.
					if(covers.get(0).contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) ||
							covers.get(1).contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){
						if(covers.get(0).contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) ||
								covers.get(1).contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){
							currentItem = null;
							return true;
						}
						
					} else{
						// Only x follows the finger and y is kept, so shutters slide strictly
						// horizontally.
						currentItem.setPosition(pSceneTouchEvent.getX() - shiftX, currentItem.getY());
						// Both shutters must be outside the range from applyH(-880) to applyH(350)
						// at the same time, and the isLevelComplete check keeps later moves from
						// running the success steps again.
						if((shutters.get(0).getX() < StagePosition.applyH(-880) || shutters.get(0).getX() > StagePosition.applyH(350)) &&
								(shutters.get(1).getX() < StagePosition.applyH(-880)|| shutters.get(1).getX() > StagePosition.applyH(350)) && !isLevelComplete){
							openDoors();
							playSuccessSound();
							covers.get(0).hide();
							covers.get(1).hide();
						}
					}
				}
			} catch(Exception e){}
		}
		if(pSceneTouchEvent.isActionUp()){
			// Release ends any drag, wherever the finger is.
			currentItem = null;
		}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
	
	@Override
	public void passLevel(){
		super.passLevel();
		for(StageSprite cv:covers){
			cv.hide();
		}
		for(StageSprite shs:shutters){
			shs.hide();
		}
	}

}
