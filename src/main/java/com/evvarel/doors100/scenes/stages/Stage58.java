/*
 * Runs a disposal puzzle. Three weapons can be picked up into the inventory, and each tap on the
 * trash area with an item selected removes that item and counts it. The third removal opens the
 * doors. Tapping either door while holding an item instead plays a shutter animation that closes
 * both covers, holds for a second and reopens them, with isLock keeping all taps out until it
 * finishes.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage58 extends TopRoom {

	private UnseenButton trashButton;
	private StageSprite coverTop;
	private StageSprite coverBottom;
	private ArrayList<StageSprite> weapons;
	
	/**
	 * Number of items thrown into the trash; the doors open once it reaches 3.
	 */
	private int deletedItems;
	/**
	 * Set while the shutter animation runs, and cleared by the listener on coverBottom's last
	 * move.
	 */
	private boolean isLock; 
	
	public Stage58(GameScene gameScene){
		super(gameScene);
	}
	
	@Override
	protected void initRoom() {	
		initSides();
		isLock = false;
		deletedItems = 0;
		
		coverTop = new StageSprite(138, 23, 205, 134, getSkin("stage58/stvor_up.jpg", 256, 256), getDepth());
		coverBottom = new StageSprite(138, 440, 205, 134, getSkin("stage58/stvor_down.jpg", 256, 256), getDepth());
		
		// These two sides get the same depth as the covers and weapons. The new z-indexes take
		// effect only after the sortChildren call below.
		sides[0].setZIndex(getDepth());
		sides[3].setZIndex(getDepth());
		
		weapons = new ArrayList<StageSprite>(){
			{
				add(new StageSprite(25, 185, 50, 221, getSkin("stage58/sabre.png", 64, 256), getDepth()));
				add(new StageSprite(115, 41, 254, 50, getSkin("stage58/rifle.png", 256, 64), getDepth()));
				add(new StageSprite(409, 179, 50, 131, getSkin("stage58/knife.png", 64, 256), getDepth()));
			}
		};
		
		
		trashButton = new UnseenButton(378, 370, 96, 154, getDepth());

		attachChild(coverTop);
		attachChild(coverBottom);
		for (StageSprite wp: weapons) attachAndRegisterTouch(wp);
		attachAndRegisterTouch(trashButton);
		
		mainScene.sortChildren();
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()&&!isLock&&!isLevelComplete){
			for (StageSprite wp: weapons){
				// An item already in the inventory is skipped, so it cannot be added twice.
				if (wp.equals(pTouchArea)&&!isInventoryItem(wp)){
					// Oversized weapons are shrunk to at most 80 scaled units per side before
					// going into the inventory. For example, the rifle's width of 254 before
					// scaling is cut to 80, while its height of 50 is kept.
					if(wp.getWidth()>StagePosition.applyH(80)) wp.setWidth(StagePosition.applyH(80));
					if(wp.getHeight()>StagePosition.applyV(80)) wp.setHeight(StagePosition.applyV(80));
					addItem(wp);
					return true;
				}
			}
		
			if(trashButton.equals(pTouchArea)&&getSelectedItem()!=null){
				removeSelectedItem();
				deletedItems++;
				// The success sound plays on every removal, but the doors open only on the third.
				if (deletedItems>=3){
					openDoors();
				}
				playSuccessSound();
				return true;
			}

			// This branch does not return, so the touch still reaches the base handler after the
			// animation starts.
			if((leftDoor.equals(pTouchArea)||rightDoor.equals(pTouchArea))&&getSelectedItem()!=null){				
				isLock = true;
				// The top cover moves down from 23 to 167 and the bottom cover up from 440 to 300
				// in 0.2 s. Both then wait 1 s and move back, 1.4 s in total.
				coverTop.registerEntityModifier(new SequenceEntityModifier(
						new MoveYModifier(0.2f, StagePosition.applyV(23), StagePosition.applyV(167)),
						new DelayModifier(1),
						new MoveYModifier(0.2f, StagePosition.applyV(167), StagePosition.applyV(23))));
				
				coverBottom.registerEntityModifier(new SequenceEntityModifier(
						new MoveYModifier(0.2f, StagePosition.applyV(440), StagePosition.applyV(300)),
						new DelayModifier(1),
						new MoveYModifier(0.2f, StagePosition.applyV(300), StagePosition.applyV(440), 
						new IEntityModifier.IEntityModifierListener(){
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier,	IEntity pItem) {
								isLock = false;
							}
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							}
						})));
			}
		
		
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}
}
