/*
 * A sliding-box puzzle runs on a 3x3 grid of lettered cells holding four boxes. A drag of more
 * than 60 scaled units pushes a box one cell into an empty neighbour. matrix holds each cell's
 * fixed position, its letter and the box now in it. onAreaTouched records the pressed box's cell
 * and the press point, and onSceneTouchEvent performs at most one step per press. Pressing
 * printButton appends the letters of occupied cells and opens the doors when the accumulated text
 * contains code.
 */
package com.evvarel.doors100.scenes.stages;

import android.util.Log;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.MyPointF;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage49 extends TopRoom {

	private ArrayList<StageSprite> boxes; 
	private UnseenButton printButton;
	/**
	 * Indexed as matrix[row][column], with rows top to bottom and columns left to right. The top
	 * row starts empty, the middle row full, and the bottom row has only its centre cell filled.
	 */
	private ArrayList<ArrayList<BoxPoints>> matrix;
	/**
	 * Holds the box being dragged. It is cleared on release.
	 */
	private StageSprite currentBox;
	private int lastRow;
	private int lastColumn;
	private String code;
	private String clickedData;
	
	/**
	 * Stores the press point, and drag distances are measured from it.
	 */
	private float posX;
	private float posY;
	
	public Stage49(GameScene scene) {
		super(scene);
	}
	
	@Override
	protected void initRoom(){
		initSides();
		
		// -1 in lastRow/lastColumn means no box is grabbed.
		lastRow = -1;
		lastColumn = -1;
		posX = 0;
		posY = 0;
		clickedData = "";
		// Four boxes always occupy four cells, so each print press appends exactly four letters,
		// and this 12-letter code spans three consecutive presses.
		code = "ADGHACEHCFHJ";
		
		printButton = new UnseenButton(0, 211, 85, 130, getDepth());
		
		final TextureRegion boxRegion = getSkin("stage49/box.jpg", 128, 128); 
		
		boxes = new ArrayList<StageSprite>(){
			private static final long serialVersionUID = 1L;
		{
			add(new StageSprite(97, 236, 86, 84, boxRegion, getDepth()));
			add(new StageSprite(196, 236, 86, 84, boxRegion.deepCopy(), getDepth()));
			add(new StageSprite(295, 236, 86, 84, boxRegion.deepCopy(), getDepth()));
			add(new StageSprite(196, 335, 86, 84, boxRegion.deepCopy(), getDepth()));
		}};
		
		matrix = new ArrayList<ArrayList<BoxPoints>>(){
			private static final long serialVersionUID = 1L;
		{
			add(new ArrayList<BoxPoints>(){
				private static final long serialVersionUID = 1L;
			{
				add(new BoxPoints(null, new MyPointF(97, 137), "A", false));
				add(new BoxPoints(null, new MyPointF(196, 137), "B", false));
				add(new BoxPoints(null, new MyPointF(295, 137), "C", false));
			}});
			add(new ArrayList<BoxPoints>(){
				private static final long serialVersionUID = 1L;
			{
				// The boxes start in cells D, E, F and H, so pressing print before any move
				// appends "DEFH".
				add(new BoxPoints(boxes.get(0), new MyPointF(97, 236), "D", true));
				add(new BoxPoints(boxes.get(1), new MyPointF(196, 236), "E", true));
				add(new BoxPoints(boxes.get(2), new MyPointF(295, 236), "F", true));
			}});
			add(new ArrayList<BoxPoints>(){
				private static final long serialVersionUID = 1L;
			{
				add(new BoxPoints(null, new MyPointF(97, 335), "G", false));
				add(new BoxPoints(boxes.get(3), new MyPointF(196, 335), "H", true));
				add(new BoxPoints(null, new MyPointF(295, 335),"J", false));
			}});
		}};
		
		for(StageSprite spr: boxes){
			attachAndRegisterTouch(spr);
		}
		
		attachAndRegisterTouch(printButton);
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
		      Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
		      float pTouchAreaLocalY){
		if(pSceneTouchEvent.isActionDown() && !isLevelComplete){
				int i,j;
				for(i=0;i<matrix.size();i++){
					for(j=0;j<matrix.get(i).size();j++){
						// Scans every cell for the one holding the pressed box, because the move
						// handler needs its row and column.
						if(matrix.get(i).get(j).getCurrentBox()!=null&&
								matrix.get(i).get(j).getCurrentBox().equals(pTouchArea)){
							// lastRow holds the row index and lastColumn the column.
							lastRow = i;
							lastColumn = j;
							posX = pSceneTouchEvent.getX();
							posY = pSceneTouchEvent.getY();
							currentBox = matrix.get(i).get(j).getCurrentBox();
							return true;
						}
					}
				}
				// The scan goes row by row and left to right, so letters are appended in reading
				// order regardless of which box sits where.
				if(printButton.equals(pTouchArea)){
					for(i=0;i<matrix.size();i++){
						for(j=0;j<matrix.get(i).size();j++){
							if(matrix.get(i).get(j).getCurrentBox()!=null){
								clickedData+=matrix.get(i).get(j).getCode();
							}
						}
					}
					Log.i(TAG, "DATA = " + clickedData);
					// clickedData keeps every earlier press, so the code can match across several
					// consecutive readings.
					if(clickedData.contains(code)){
						for(StageSprite box:boxes){
							box.hide();
						}
						playSuccessSound();
						openDoors();
					} else{
						playClickSound();
					}
					return true;
				}
		}
		return super.onAreaTouched(pSceneTouchEvent,
			      pTouchArea, pTouchAreaLocalX,
			      pTouchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent){
		// Moves need a grabbed cell. After a step, lastRow is reset to -1, so further movement in
		// the same drag does nothing until a new press.
		if(pSceneTouchEvent.isActionMove()&&lastRow>-1&&lastColumn>-1&&currentBox!=null){
			int newRow = -1;
			int newColumn = -1;
			// Horizontal tests come first. For example, a drag of +70 x and +80 y tries only the
			// right-hand cell, and if that cell is taken no move happens, because the else-if
			// chain does not fall through to down.
			if(pSceneTouchEvent.getX()-posX>StagePosition.applyH(60)){  //RIGHT
				// The bounds test runs before get(), so a box on an edge ignores drags toward
				// outside the grid.
				if(lastColumn+1<3&&matrix.get(lastRow).get(lastColumn+1).getCurrentBox()==null){
					newRow = lastRow;
					newColumn = lastColumn+1;
				}
			} else if(pSceneTouchEvent.getX()-posX<StagePosition.applyH(-60)){  //LEFT;
				if(lastColumn-1>-1&&matrix.get(lastRow).get(lastColumn-1).getCurrentBox()==null){
					newRow = lastRow;
					newColumn = lastColumn-1;
				}
			} else if(pSceneTouchEvent.getY()-posY>StagePosition.applyV(60)){ //DOWN
				if(lastRow+1<3&&matrix.get(lastRow+1).get(lastColumn).getCurrentBox()==null){
					newRow = lastRow+1;
					newColumn = lastColumn;
				}
			} else if(pSceneTouchEvent.getY()-posY<StagePosition.applyV(-60)){	//UP
				if(lastRow-1>-1&&matrix.get(lastRow-1).get(lastColumn).getCurrentBox()==null){
					newRow = lastRow-1;
					newColumn = lastColumn;
				}
			}
			
			if(newRow> -1&&newColumn>-1){
				MyPointF nextPos = matrix.get(newRow ).get(newColumn).getPosition();
				// The grid is updated right away while the box animates for 0.25 s, so the target
				// cell counts as taken before the box arrives.
				currentBox.registerEntityModifier(new MoveModifier(0.25f, currentBox.getX(), nextPos.x, currentBox.getY(), nextPos.y));
				matrix.get(newRow).get(newColumn).setCurrentBox(currentBox);
				matrix.get(lastRow).get(lastColumn).setCurrentBox(null);
				lastRow = -1;
				lastColumn = -1;
			}
		}
		
		// Release clears the grab even if no step was made.
		if(pSceneTouchEvent.isActionUp()){
			lastRow = -1;
			lastColumn = -1;
			currentBox = null;
		}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
	
	@Override
	public void passLevel(){
		super.passLevel();
		for(StageSprite spr: boxes){
			spr.hide();
		}
	}
	
	/**
	 * Describes one grid cell: its letter, its fixed target position, and the box currently inside
	 * it.
	 */
	private class BoxPoints
	{
		/**
		 * Holds the box in this cell, or null. The move handler treats null as a free cell.
		 */
		private StageSprite currentBox;
		private String code;
		/**
		 * Holds the point a box is moved to when it enters this cell; it uses the same coordinates
		 * the boxes are created with.
		 */
		private MyPointF position;
		private boolean busy;
		
		private BoxPoints(StageSprite currentBox, MyPointF pos, String code, boolean busy)
		{
			this.currentBox = currentBox;
			this.busy = busy;
			this.position = pos;
			this.code = code;
		}
		
		public String getCode(){
			return this.code;
		}
		
		public MyPointF getPosition(){
			return this.position;
		}
		
		public StageSprite getCurrentBox(){
			return this.currentBox;
		}
		
		public void setCurrentBox(StageSprite box){
			this.currentBox = box;
		}
	
		public boolean isBusy() {
			return busy;
		}
	
		public void setBusy(boolean busy) {
			this.busy = busy;
		}
		
	}

}
