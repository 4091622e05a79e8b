/*
 * A chain of tools ending in a drag. The nail puller removes the tile, which makes the oil can
 * available; the can's oil is then spread, after which the block can be slid left past the room's
 * left edge to open the doors. Each step in onAreaTouched is gated on the one before through item
 * selection and sprite visibility. onSceneTouchEvent moves the block once a drag has begun on it.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage28 extends TopRoom {

	/**
	 * shiftX is the finger's horizontal offset from the block's left edge during a drag, and
	 * leftBorder is the x the block must pass to win.
	 */
	private float 				shiftX, leftBorder;
	private StageSprite 		nailPuller, oil_bottle, oil, block, tile;
	private boolean				isBlockTouched;
	
	public Stage28(GameScene gameScene) {
		super(gameScene);
	}
	
	@Override
	protected void initRoom(){
		initSides();
		shiftX = 0;
		leftBorder = StagePosition.applyH(-100);
		isBlockTouched = false;
		nailPuller = new StageSprite(148, 69, 176, 49, getSkin("stage28/nail_puller.png", 256, 64), getDepth());
		oil_bottle = new StageSprite(67, 311, 46, 51, getSkin("stage28/can.png", 64, 64), getDepth());
		tile = new StageSprite(61, 306, 58, 59, getSkin("stage28/tile.png", 64, 64), getDepth());
		oil = new StageSprite(61, 444, 228, 99, getSkin("stage28/oil.png", 256, 128), getDepth());
		oil.setVisible(false);
		block = new StageSprite(237, 354, 235, 139, getSkin("stage28/block.png", 256, 256), getDepth());
		attachAndRegisterTouch(nailPuller);
		attachAndRegisterTouch(oil_bottle);
		attachAndRegisterTouch(tile);
		attachAndRegisterTouch(oil);
		attachAndRegisterTouch(block);
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent touchEvent, final Scene.ITouchArea touchArea, final float touchAreaLocalX, final float touchAreaLocalY) {
		if(touchEvent.isActionDown()){
			try{
				if(nailPuller.equals(touchArea) && !isInventoryItem(nailPuller)){
					// The puller is narrowed before it goes into the inventory.
					nailPuller.setWidth( StagePosition.applyH(80) );
					addItem(nailPuller);
					return true;
				}else
				if(tile.equals(touchArea) && isSelectedItem(nailPuller)) {
					tile.setVisible(false);
					removeSelectedItem();
					playSuccessSound();
					return true;
				}else if(oil_bottle.equals(touchArea) && !isInventoryItem(oil_bottle) && !tile.isVisible()) {
					addItem(oil_bottle);
					return true;
				}else
				if(oil.equals(touchArea) && !oil.isVisible() && isSelectedItem(oil_bottle)){
					oil.setVisible(true);
					removeSelectedItem();
					playSuccessSound();
					return true;
				}
				else if(block.equals(touchArea) && oil.isVisible()) {
					isBlockTouched = true;
					shiftX = touchEvent.getX() - block.getX();
				}
			}catch(Exception e){}
		}
		return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		 if(pSceneTouchEvent.isActionMove()){
			if(isBlockTouched) {
				try{
					// The block slides only horizontally, and a move is ignored unless the new x
					// is left of 235, which keeps it left of its start at 237. In unscaled units,
					// grabbing at x 300 gives shiftX 63, so the finger must pass x -37 for the
					// block to pass -100.
					if((pSceneTouchEvent.getX() - shiftX) < StagePosition.applyH( 235 )){
						block.setPosition(pSceneTouchEvent.getX() - shiftX, block.getY());
						if(block.getX() < leftBorder) {
							isBlockTouched = false;
							// Clearing the flag first stops later moves from opening the doors
							// again, and the event returns without reaching super.
							openDoors();
							playSuccessSound();
							return true;
						}
					}
				}catch(Exception e){	}
			}
		 }
		if(pSceneTouchEvent.isActionUp()){
			isBlockTouched = false;
		}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
	
	@Override
	public void passLevel() {
		super.passLevel();
		// Passing the level also hides the block, which the drag win does not do.
		block.hide();
	}
	
}
