/*
 * Four flasks (colbs) each hold a water column that rises while a finger is held on it and drains
 * slowly otherwise. The puzzle is solved when every column is at or above its own target height at
 * the same moment. A touch down on a colb marks it through its user data, onEnterFrame raises or
 * drains each water sprite by matching list index, and any touch release clears all marks.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage26 extends TopRoom {
	
	private StageSprite currentWater;
	private float minHeight, maxHeight;
	/**
	 * water.get(i) belongs to colbs.get(i), and each water sprite's value is its target height in
	 * unscaled units.
	 */
	private ArrayList<StageSprite> 	water;
	private ArrayList<StageObject> 	colbs;
	
	public Stage26(GameScene gameScene) {
		super(gameScene);
	}
	
	@Override
	protected void initRoom(){
		initSides();
		minHeight = 0;
		maxHeight = 0;
		currentWater = null;
		final TextureRegion waterTexture = getSkin("stage26/water.png", 64, 64);
		water = new ArrayList<StageSprite>() {		{
			add(new StageSprite(20, 242, 53, 53, waterTexture, getDepth()).setValue(53));
			add(new StageSprite(396, 242, 53, 53, waterTexture.deepCopy(), getDepth()).setValue(110));
			add(new StageSprite(20, 412, 53, 53, waterTexture.deepCopy(), getDepth()).setValue(82));
			add(new StageSprite(396, 412, 53, 53, waterTexture.deepCopy(), getDepth()).setValue(30));
		}};
		final TiledTextureRegion colbTexture = getTiledSkin("stage26/colbs.png", 256, 512, 2, 2);
		colbs = new ArrayList<StageObject>() {	{
			add(new StageObject(11, 116, 77, 161, colbTexture, 0, getDepth()));
			add(new StageObject(387, 116, 77, 161, colbTexture.deepCopy(), 1, getDepth()));
			add(new StageObject(11, 287, 77, 161, colbTexture.deepCopy(), 2, getDepth()));
			add(new StageObject(387, 287, 77, 161, colbTexture.deepCopy(), 3, getDepth()));
		}};
		for(StageSprite wt : water){
			// Rotating 180 degrees about the top edge flips the sprite, so growing its height
			// extends it upward from its y like a filling column; each column starts empty.
			wt.setRotationCenterY(0);
			wt.setHeight(0);
			wt.setRotation(180);
			attachChild(wt);
		}
		for(StageObject cb : colbs){
			cb.setUserData(null);
			attachAndRegisterTouch(cb);
		}
		super.initRoom();
	}
	
	@Override
	public void onEnterFrame() {
		try{
			for(int i=0; i < colbs.size(); i++){
				if(colbs.get(i).getUserData() != null){
					// Filling runs at 1 unit per frame up to 116, and draining runs at 0.25. A
					// column filled to 116 therefore stays above its target of 110 for only 24
					// frames after release.
					if(water.get(i).getHeight() < StagePosition.applyV(116)){
						water.get(i).setHeight(water.get(i).getHeight() + StagePosition.applyV(1));
						// The win is checked only while a column is filling, and isLevelComplete
						// keeps it from firing twice.
						checkTheWin();
					}
				}else if(water.get(i).getHeight() > 0){
					water.get(i).setHeight(water.get(i).getHeight() - StagePosition.applyV(0.25f));
				}
			}
		}catch(Exception e){}
		super.onEnterFrame();
	}
	
	private void checkTheWin(){
		boolean isWon = true;
		for(StageSprite wt : water){
			if(wt.getHeight() < StagePosition.applyV(wt.getValue())){
				isWon = false;
			}
		}
		if(isWon && !isLevelComplete){
	    	playSuccessSound();
			openDoors();
		}
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent touchEvent, final Scene.ITouchArea touchArea, final float touchAreaLocalX, final float touchAreaLocalY) {
		if(touchEvent.isActionDown()){
			try{
				for(int i=0; i<colbs.size(); i++){
					if(colbs.get(i).equals(touchArea)){
						// Returning at the first match means one touch marks exactly one colb.
						colbs.get(i).setUserData(true);
						playClickSound();
						return true;
					}
				}
			}catch(Exception e){}
		}
		return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		 // A release anywhere clears every mark, so all columns start draining together.
		 if(pSceneTouchEvent.isActionUp()){
			 try {
				for(int i = 0; i < colbs.size(); i++){
					colbs.get(i).setUserData(null);
				}
			}catch(Exception e){}
		 }
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
	
}
