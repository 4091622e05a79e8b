/*
 * A three-rock catapult puzzle. The player carries rocks from one area onto a stack of up to three
 * beside the jumper, drags the girya onto its spot to arm the jumper, and then shakes the device.
 * On the shake, onEnterFrame drops the girya onto the jumper and launches one flying rock, whose
 * speeds depend on how many rocks were stacked. Each later frame moves the rock under gravity
 * until it lands on one of three hidden target rocks or leaves the room. The touch handlers and
 * the frame loop share the counters and flags, and the doors open once all three targets are
 * shown.
 */
package com.evvarel.doors100.scenes.stages;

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
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage25 extends TopRoom {
	
	private StageSprite 	rock, girya;
	private StageObject 	jumper;
	private UnseenButton 	takeRock, putRockPlace, giryaPlace;
	private ArrayList<StageSprite> 		rocks, rocksPlaced;
	/**
	 * totalRocks counts the stacked rocks and is also the index of the next rock in rocks to show;
	 * maxRocks caps the stack at three.
	 */
	private int 	totalRocks, maxRocks;
	/**
	 * The speeds and gravity are per-frame values set at launch; shiftX and shiftY hold the
	 * finger's offset from the girya's corner during a drag.
	 */
	private float 	speedX, speedY, shiftX, shiftY, gravity;
	/**
	 * isGiryaReady means armed and waiting for a shake, isGiryaTouched means a drag is in
	 * progress, and isRockMoving means the flying rock is stepped each frame.
	 */
	private boolean	isGiryaReady, isGiryaTouched, isRockMoving;
	private ArrayList<UnseenButton> rockHolders;
	
	public Stage25(GameScene gameScene) {
		super(gameScene);
	}
	
	@Override
	protected void initRoom(){
		initSides();
		speedX = 0;
		speedY = 0;
		gravity = 0;
		shiftX = 0;
		shiftY = 0;
		totalRocks = 0;
		maxRocks = 3;
		isGiryaReady = true;
		isGiryaTouched = false;
		isRockMoving = false;
		rocks = new ArrayList<StageSprite>();
		takeRock 	 	= new UnseenButton(10, 487, 193, 103, getDepth());
		//when the whole giryas package is in this area it may be put over the lever
		giryaPlace 		= new UnseenButton(3, 95, 101, 83, getDepth());
		putRockPlace 	= new UnseenButton(285, 378, 73, 97, getDepth());
		jumper = new StageObject(97, 361, 264, 122, getTiledSkin("stage25/jumper.png", 512, 512, 1, 2), 1, getDepth());
		final TextureRegion rockTexture = getSkin("stage25/rock.png", 128, 64);
		// This one rock sprite serves both as the inventory item and as the flying projectile, and
		// it is positioned later.
		rock 		 	= new StageSprite(0, 0, 78, 52, rockTexture, getDepth());
		rock.setVisible(false);
		// The stack fills from the bottom up at y 424, 399 and 374, one sprite shown per rock
		// placed.
		rocks = new ArrayList<StageSprite>() {		{
			add(new StageSprite(283, 424, 78, 52, rockTexture.deepCopy(), getDepth()));
			add(new StageSprite(283, 399, 78, 52, rockTexture.deepCopy(), getDepth()));
			add(new StageSprite(283, 374, 78, 52, rockTexture.deepCopy(), getDepth()));
		}};
		// These are the targets the flying rock must reach, and all three must be visible to win.
		rocksPlaced = new ArrayList<StageSprite>() {	{
			add(new StageSprite(400, 126, 78, 52, rockTexture.deepCopy(), getDepth()));
			add(new StageSprite(400, 229, 78, 52, rockTexture.deepCopy(), getDepth()));
			add(new StageSprite(400, 341, 78, 52, rockTexture.deepCopy(), getDepth()));
		}};
		girya = new StageSprite(46, 90, 57, 88, getSkin("stage25/weight.png", 64, 128), getDepth());
		attachAndRegisterTouch(takeRock);
		attachChild(giryaPlace);
		attachAndRegisterTouch(putRockPlace);
		attachChild(jumper);
		for(StageSprite rc : rocks){
			rc.setVisible(false);
			attachChild(rc);
		}
		for(StageSprite rp : rocksPlaced){
			rp.setVisible(false);
			attachChild(rp);
		}
		attachAndRegisterTouch(girya);
		attachAndRegisterTouch(rock);
		super.initRoom();
	}
	
	@Override
	public void onEnterFrame() {
		try{
			// The launch fires only once per arming: IS_SHAKE and isGiryaReady are cleared below,
			// so further shakes do nothing until the girya is dragged back onto its spot.
			if(Constants.IS_SHAKE && isGiryaReady && jumper.getCurrentTileIndex() == 1) {
				girya.setPosition(StagePosition.applyH(105), StagePosition.applyV(93));
				// The girya falls for 0.7 seconds, and the rock is thrown only when the fall
				// finishes.
				girya.registerEntityModifier(new MoveYModifier(0.7f, girya.getY(), StagePosition.applyV(283), new IEntityModifier.IEntityModifierListener(){
					@Override
					public void onModifierStarted(IModifier<IEntity> pIModifier, IEntity pIEntity) { }
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pIModifier, IEntity pIEntity) {
						jumper.setCurrentTileIndex(0);
						girya.setPosition(girya.getX(), StagePosition.applyV(372));
						// More stacked rocks give a flatter, faster throw. Traced with unscaled
						// values, two rocks start at speedY -10 with gravity 0.2, so the rock
						// rises for 50 frames, about 255 units, while drifting 60 units right.
						if(totalRocks == 1){
							speedX = StagePosition.applyH(0.75f);
							speedY = StagePosition.applyV(-15);
							gravity = StagePosition.applyV(0.2f);
						}else
						if(totalRocks == 2){
							speedX = StagePosition.applyH(1.2f);
							speedY = StagePosition.applyV(-10);
							gravity = StagePosition.applyV(0.2f);
						}else 
						if(totalRocks == 3){
							speedX = StagePosition.applyH(1.5f);
							speedY = StagePosition.applyV(-7);
							gravity = StagePosition.applyV(0.2f);
						}
						// With an empty stack the girya still drops, but nothing is thrown.
						if(totalRocks > 0){
							rock.setPosition(StagePosition.applyH(282), StagePosition.applyV(423));
							rock.setVisible(true);
							// The stack empties on every throw, so it must be rebuilt before the
							// next shot.
							totalRocks = 0;
							for(StageSprite rr : rocks){
								rr.setVisible(false);
							}
							isRockMoving = true;
								
						}
					}
				}));
				Constants.IS_SHAKE = false;
				isGiryaReady = false;
			}
			if(isRockMoving){
				rock.setPosition(rock.getX() + speedX, rock.getY() + speedY);
				speedY += gravity;
				// A hit is when a target's bottom-centre point lies inside the flying rock; for
				// the lowest target that point is (439, 393) in unscaled units.
				for(int i = 0; i < rocksPlaced.size(); i++){
					if(rock.contains(rocksPlaced.get(i).getX() + rocksPlaced.get(i).getWidth()/2, rocksPlaced.get(i).getY() + rocksPlaced.get(i).getHeight())){
						rocksPlaced.get(i).setVisible(true);
						rock.setVisible(false);
						isRockMoving = false;
						checkTheWin();
					}
				}
				// A rock that misses stops being stepped once it is past x 480.
				if(rock.getX() > StagePosition.applyH(480)) {
					isRockMoving = false;
				}
			}
		}catch(Exception e){}
		super.onEnterFrame();
	}
	
	private void checkTheWin(){
		boolean isWon = true;
		for(StageSprite rp : rocksPlaced){
			if(!rp.isVisible()){
				isWon = false;
			}
		}
		if(isWon){
	    	playSuccessSound();
			openDoors();
		}
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent touchEvent, final Scene.ITouchArea touchArea, final float touchAreaLocalX, final float touchAreaLocalY) {
		if(touchEvent.isActionDown()){
			try{
				// A rock can be picked up only while it is not already held, the stack has room
				// and no rock is in flight.
				if(takeRock.equals(touchArea) && !isInventoryItem(rock) && totalRocks < maxRocks && !isRockMoving){
					rock.setVisible(true);
					addItem(rock);
					return true;
				}else
				if(putRockPlace.equals(touchArea) && isSelectedItem(rock)){
					hideSelectedItem();
					// Because totalRocks indexes the next stack sprite, the first rock placed
					// shows rocks.get(0) at the bottom.
					rocks.get(totalRocks).setVisible(true);
					totalRocks++;
					playClickSound();
					return true;
				}else
				if(!isGiryaReady && girya.equals(touchArea)){
					isGiryaTouched = true;
					shiftX = touchEvent.getX() - girya.getX();
					shiftY = touchEvent.getY() - girya.getY();
				}
			}catch(Exception e){}
		}
		return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		 if(pSceneTouchEvent.isActionMove()){
			try{
				if(isGiryaTouched) {
					// Subtracting the stored offset keeps the point first touched under the finger
					// instead of snapping the corner to it.
					girya.setPosition(pSceneTouchEvent.getX() - shiftX, pSceneTouchEvent.getY() - shiftY);
				}
			}catch(Exception e){}
		 }
		if(pSceneTouchEvent.isActionUp()){
			if(isGiryaTouched){
				try{
					// Releasing the girya anywhere it overlaps giryaPlace snaps it back to its
					// start and re-arms the jumper; a release elsewhere leaves it where it was
					// dropped.
					if(girya.collidesWith(giryaPlace)) {
						girya.setPosition(StagePosition.applyH(46), StagePosition.applyV(90));
						jumper.setCurrentTileIndex(1);
						isGiryaReady = true;
					}
				}catch(Exception e){}
			}
			
			// Any release ends the drag, whether or not the girya was over its spot.
			isGiryaTouched = false;
		}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
}
