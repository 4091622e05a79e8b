/*
 * Runs a 3x3 number-placement puzzle. Nine tiles, valued 1 to 9 (tile index plus one), are dragged
 * onto a grid of invisible holders, and two of them start already placed. A down-touch on a tile
 * picks it up and stores the finger's offset. Move events then drag it, and release either snaps
 * it into a holder or frees its old slot. After each drop into an empty holder, checkTheWon tests
 * whether every row and column sums to 15.
 */
package com.evvarel.doors100.scenes.stages;

import android.util.Log;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage40 extends TopRoom{

	private StageSprite board;
	private ArrayList<StageObject> numbers;
	/**
	 * Indexed as placeHolders.get(row).get(column). Each holder records the tile that sits in it,
	 * or null.
	 */
	private ArrayList<ArrayList<NumHolders>> placeHolders;
	private StageObject currentItem;
	private float shiftX;
	private float shiftY;
	
	public Stage40(GameScene gameScene) {
		super(gameScene);
	}

	@Override
	protected void initRoom() {
		initSides();
		currentItem = null;
		shiftX = 0;
		shiftY = 0;
		board = new StageSprite(47, 81, 385, 386, getSkin("stage40/rectangle.jpg", 512, 512), getDepth());
		
		placeHolders = new ArrayList<ArrayList<NumHolders>>(){{
			add(new ArrayList<Stage40.NumHolders>(){{
				add(new NumHolders(101, 127, 69, 69, getDepth()));
				add(new NumHolders(228, 127, 69, 69, getDepth()));
				add(new NumHolders(359, 127, 69, 69, getDepth()));
			}});
			add(new ArrayList<Stage40.NumHolders>(){{
				add(new NumHolders(101, 256, 69, 69, getDepth()));
				add(new NumHolders(228, 256, 69, 69, getDepth()));
				add(new NumHolders(359, 256, 69, 69, getDepth()));
			}});
			add(new ArrayList<Stage40.NumHolders>(){{
				add(new NumHolders(101, 383, 69, 69, getDepth()));
				add(new NumHolders(228, 383, 69, 69, getDepth()));
				add(new NumHolders(359, 383, 69, 69, getDepth()));
			}});
			
		}};
		
		final TiledTextureRegion numTextures = getTiledSkin("stage40/numbers.png", 256, 256, 3, 3);
		
		numbers = new ArrayList<StageObject>(){{
			add(new StageObject(0, 520, 69, 69, numTextures, 0, getDepth()));
			// Each tile after the first gets a deep copy of the tile region, so setting one tile's
			// index doesn't change the other tiles.
			add(new StageObject(68, 520, 69, 69,  numTextures.deepCopy(), 1, getDepth()));
			add(new StageObject(137, 520, 69, 69,  numTextures.deepCopy(), 3, getDepth()));
			add(new StageObject(205, 520, 69, 69,  numTextures.deepCopy(), 5, getDepth()));
			add(new StageObject(274, 520, 69, 69,  numTextures.deepCopy(), 6, getDepth()));
			add(new StageObject(342, 520, 69, 69,  numTextures.deepCopy(), 7, getDepth()));
			add(new StageObject(411, 520, 69, 69,  numTextures.deepCopy(), 8, getDepth()));
			// The last two tiles start inside the grid, at the centre and the bottom-left, and are
			// linked to those holders just below.
			add(new StageObject(227, 255, 69, 69,  numTextures.deepCopy(), 4, getDepth()));
			add(new StageObject(100, 383, 69, 69,  numTextures.deepCopy(), 2, getDepth()));
		}};
		
		placeHolders.get(1).get(1).setLastNum(numbers.get(7));
		placeHolders.get(2).get(0).setLastNum(numbers.get(8));
		
		attachChild(board);
		
		for(StageObject num : numbers)
			attachAndRegisterTouch(num);
		for(ArrayList<NumHolders> array : placeHolders)
			for(NumHolders ph : array)
				attachChild(ph);
		
		
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown())
			if(!isLevelComplete)
		{
			try{
				for(StageObject num : numbers)
					if(num.equals(pTouchArea))
					{
						// Only one tile is dragged at a time. A touch on another tile during a
						// drag is consumed but ignored.
						if(currentItem == null)
						{
							currentItem = num;
							
							// Offset from the tile's corner to the finger, so the tile doesn't
							// jump to put its corner under the finger while dragged.
							shiftX = pSceneTouchEvent.getX() - num.getX();
							shiftY = pSceneTouchEvent.getY() - num.getY();
							
							playClickSound();
							
						}
						
						return true;
					}
					
			}catch(Exception e)
			{
				
			}
	
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if(pSceneTouchEvent.isActionMove())
		{
			try{
				if(currentItem != null)
				{
					currentItem.setPosition(pSceneTouchEvent.getX() -  shiftX,pSceneTouchEvent.getY() -  shiftY);
				}
			}catch(Exception e)
			{
				
			}
	
		}
		// The first holder that overlaps the tile decides the drop. Iteration is row by row, left
		// to right.
		if(pSceneTouchEvent.isActionUp())
		{
			try{
				if(currentItem != null)
				{
					boolean isCollide = false;
					for(ArrayList<NumHolders> array : placeHolders)
						for(NumHolders ph : array)
							if(ph.collidesWith(currentItem))
							{
								
								// Empty holder: the tile is first unlinked from any holder it was
								// in, then snapped and linked here. Only this case runs the win
								// check.
								if(ph.getLastNum() == null)
								{
									clearPH(currentItem);
									currentItem.setPosition(ph.getX(), ph.getY());
									ph.setLastNum(numbers.get(numbers.indexOf(currentItem)));
									
									checkTheWon();
									
									currentItem = null;
									return true;
								}
									 
								
								// Dropped back on its own holder, the tile just snaps into place
								// again.
								if(ph.getLastNum().equals(currentItem))
								{
									currentItem.setPosition(ph.getX(), ph.getY());
									
								}
								else{
									// Holder already taken by another tile: the dropped tile is
									// pushed one holder width to the right and unlinked from its
									// previous holder.
									currentItem.setPosition(ph.getX() + ph.getWidth(), ph.getY());
									clearPH(currentItem);
								}
								currentItem = null;
								return true;
							}
					// A release over no holder leaves the tile where it is and unlinks it.
					if(!isCollide)
						clearPH(currentItem);
						
				}
				
				
			}catch(Exception e)
			{
				Log.i(TAG, e.getMessage());
			}
	
			// Reached when the release hits no holder, or when an exception is caught. The drag
			// always ends on release.
			currentItem = null;
		}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
	
	/**
	 * Removes the first holder link to target, since a tile is linked to at most one holder at a
	 * time.
	 */
	private void clearPH(StageObject target)
	{
		for(ArrayList<NumHolders> array : placeHolders)
			for(NumHolders ph : array)
				if(ph.getLastNum() != null && ph.getLastNum().equals(target))
				{
					ph.setLastNum(null);
					return;
				}
	}

	private void checkTheWon()
	{
		boolean isWon = true;
		int sum = 0;
		
		// Row sums. Each tile counts as its tile index plus one, so the starting centre tile
		// (index 4) adds 5. A null holder stops that row's sum early.
		for(int i = 0; i < placeHolders.size(); i++)
		{
			sum = 0;
			for(int j = 0; j < placeHolders.get(i).size(); j++)
			{
				if(placeHolders.get(i).get(j).getLastNum() != null)
				{
					sum += placeHolders.get(i).get(j).getLastNum().getCurrentTileIndex() + 1;
				}
				else
					break;
			}
			if(sum != 15)
				isWon = false;
		}
		
		// Column sums. This reuses the row loop with indices swapped, which works because the grid
		// is square.
		for(int i = 0; i < placeHolders.size(); i++)
		{
			sum = 0;
			for(int j = 0; j < placeHolders.get(i).size(); j++)
			{
				if(placeHolders.get(j).get(i).getLastNum() != null)
				{
					sum += placeHolders.get(j).get(i).getLastNum().getCurrentTileIndex() + 1;
				}
				else
					break;
			}
			if(sum != 15)
				isWon = false;
		}
		// The isLevelComplete check keeps the doors from opening twice once the board is solved.
		if(isWon && !isLevelComplete)
		{
			openDoors();
			board.hide();
			for(StageObject val : numbers)
				val.hide();
			
			playSuccessSound();
		}
	}
	
	@Override
	public void passLevel() {
		super.passLevel();
		board.hide();
			for(StageObject val : numbers)
				val.hide();
		
	}
	
	/**
	 * An invisible hit area that also records the tile placed in it. It is used only for collision
	 * tests and is never registered for touch.
	 */
	private class NumHolders extends UnseenButton
	{
		private StageObject lastNum;

		private NumHolders(float pX, float pY, float pWidth, float pHeight, int zIndex) {
			super(pX, pY, pWidth, pHeight, zIndex);
			lastNum = null;
		}

		/**
		 * @return the lastNum
		 */
		public StageObject getLastNum() {
			return lastNum;
		}

		/**
		 * @param lastNum the lastNum to set
		 */
		public void setLastNum(StageObject lastNum) {
			this.lastNum = lastNum;
		}
		
		
	}

}
