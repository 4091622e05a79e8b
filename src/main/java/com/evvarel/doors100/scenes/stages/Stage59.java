/*
 * Runs a weight-ordering puzzle. Five weights hang above the top edge and can be dragged only
 * vertically. A touch-down on a weight picks it and records the grab offset, move events
 * reposition it, and touch-up runs checkTheWon and drops the selection. The doors open when the
 * weights' y positions strictly decrease in list order.
 */
package com.evvarel.doors100.scenes.stages;

import android.util.Log;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage59 extends TopRoom {
	
	private ArrayList<StageSprite> items;	
	private StageSprite currentItem;
	/**
	 * Distance from the weight's top to the finger at touch-down. Dragging keeps the grab point
	 * under the finger instead of snapping the weight's top to it.
	 */
	private float shiftY;
	
	public Stage59(GameScene gameScene){
		super(gameScene);
	}
	
	@Override
	protected void initRoom() {
		initSides();	
		Constants.isPreludeDismiss = true;
		shiftY = 0;
				
		items = new ArrayList<StageSprite>(){
			{
				// List order, not screen order, decides the win: the 2t weight must end lowest and
				// the 3kg weight highest, even though their x positions follow a different order.
				add(new StageSprite(97, -226, 90, 341, getSkin("stage59/weight_2t.png", 128, 512), getDepth()));
				add(new StageSprite(195, -226, 90, 341, getSkin("stage59/weight_8kg.png", 128, 512), getDepth()));
				add(new StageSprite(390, -226, 90, 341, getSkin("stage59/weight_6kg.png", 128, 512), getDepth()));
				add(new StageSprite(292, -226, 90, 341, getSkin("stage59/weight_5kg.png", 128, 512), getDepth()));
				add(new StageSprite(0, -226, 90, 341, getSkin("stage59/weight_3kg.png", 128, 512), getDepth()));
			}
		};
		
		for (StageSprite it: items){
			attachAndRegisterTouch(it);
		}
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()){
			for (StageSprite it: items){
				if (it.equals(pTouchArea)){
					currentItem = it;
					shiftY = pSceneTouchEvent.getY() - currentItem.getY();	
					playClickSound();	
					return true;
				}
			}
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionMove()){
			if (currentItem!=null){
				// A move is applied only if the new y stays negative, so a weight never reaches
				// the top edge or goes past it. A move that would cross it leaves the weight where
				// it last was.
				if((pSceneTouchEvent.getY()-shiftY)<0)
				currentItem.setPosition(currentItem.getX(), pSceneTouchEvent.getY()-shiftY);
			}
		}
		if (pSceneTouchEvent.isActionUp()){
			if (currentItem!=null){
				checkTheWon();
			}	
			currentItem = null;
		}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
	
	
	private void checkTheWon(){
		boolean isWon = true;
		for (int i=0;i<items.size();i++){
			// For each pair, the later item in the list must sit strictly higher, with a smaller
			// y. Equal heights also fail, so the starting layout with every weight at -226 never
			// wins. For example, y values -20, -60, -100, -140 and -180 win. The second loop
			// checks the same pairs from the other side.
			for (int j=0;j<i;j++){
				if(items.get(i).getY()>items.get(j).getY()) isWon = false;
				if(items.get(i).getY()==items.get(j).getY()) isWon = false;
				Log.i(TAG, "DATA = PREV "+items.get(i).getY()+" > "+items.get(j).getY());
			}
			if (i<items.size()-1){
				for (int k=i+1;k<items.size();k++){
					if(items.get(i).getY()<items.get(k).getY()) isWon = false;
					if(items.get(i).getY()==items.get(k).getY()) isWon = false;
					Log.i(TAG, "DATA = NEXT "+items.get(i).getY()+" < "+items.get(k).getY());
				}
			}
		}		
		// This guard stops a later release from opening the doors again.
		if (isWon&&!isLevelComplete){
			openDoors();
			playSuccessSound();
		}		
	}
}
