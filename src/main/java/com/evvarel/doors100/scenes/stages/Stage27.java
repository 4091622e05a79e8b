/*
 * A lock of three grips, each stepping through ten heights when tapped; the doors open when the
 * grips sit at indices 7, 4 and 2 in list order. Each grip's value is its current position index,
 * which both picks its y from positions and is compared with answers.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.vo.MyPointF;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage27 extends TopRoom {
	
	/**
	 * answers[i] is the position index required for grips.get(i).
	 */
	private int[] answers;
	private ArrayList<StageSprite> 		grips;
	private ArrayList<MyPointF> 	positions;
	
	public Stage27(GameScene gameScene) {
		super(gameScene);
	}
	
	@Override
	protected void initRoom(){
		initSides();
		answers = new int[] { 7, 4, 2 };
		final TextureRegion gripTexture = getSkin("stage27/grip.png", 64, 64);
		grips = new ArrayList<StageSprite>() {	{
			// The grips start at indices 0, 5 and 7.
			add(new StageSprite(135, 400, 59, 26, gripTexture, getDepth()).setValue(0));
			add(new StageSprite(209, 400, 59, 26, gripTexture.deepCopy(), getDepth()).setValue(5));
			add(new StageSprite(279, 400, 59, 26, gripTexture.deepCopy(), getDepth()).setValue(7));
		}};	
		// Only the y of each point is read, and index 0 is the lowest slot while 9 is the highest.
		positions = new ArrayList<MyPointF>() { {
			add(new MyPointF(0, 399)); //0
			add(new MyPointF(0, 374)); //1
			add(new MyPointF(0, 349)); //2
			add(new MyPointF(0, 324)); //3
			add(new MyPointF(0, 299)); //4
			add(new MyPointF(0, 274)); //5
			add(new MyPointF(0, 249)); //6
			add(new MyPointF(0, 224)); //7
			add(new MyPointF(0, 198)); //8
			add(new MyPointF(0, 173)); //9
    	}};
		for(StageSprite gr : grips){
			gr.setPosition(gr.getX(), positions.get(gr.getValue()).y);
			attachAndRegisterTouch(gr);
		}
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent touchEvent, final Scene.ITouchArea touchArea, final float touchAreaLocalX, final float touchAreaLocalY) {
		if(touchEvent.isActionDown()){
			try {
				for(StageSprite gr : grips){
					if(gr.equals(touchArea)){
						int i = gr.getValue() + 1;
						// Stepping past index 9 wraps to 0, so the middle grip needs nine taps to
						// get from 5 to 4 (6, 7, 8, 9, 0, 1, 2, 3, 4).
						if(i == positions.size()) { i = 0; } 
						gr.setPosition(gr.getX(), positions.get(i).y );
						gr.setValue(i);
						playClickSound();
						checkTheWin();
						return true;
					}
				}
			} catch (Exception e) { }
		}
		return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
	}

	private void checkTheWin() {
		boolean isWon = true;
		for(int i = 0; i < grips.size(); i++){
			if(grips.get(i).getValue() != answers[i]) { isWon = false; }
		}
		// When solved, the grips are hidden before the doors open, and passLevel hides them the
		// same way.
		if(isWon && !isLevelComplete){
			for(StageSprite gr : grips){
				gr.hide();
			}
	    	playSuccessSound();
			openDoors();
		}
	}

	@Override
	public void passLevel() {
		super.passLevel();
		for(StageSprite grip : grips){
			grip.hide();
		}
	}

	
}
