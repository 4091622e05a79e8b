/*
 * Runs a four-digit combination lock. Each of four invisible buttons advances the tile of the
 * number display at the same list index. After every tap, checkTheWon tests whether the displays
 * show tiles 4, 7, 3 and 6 in list order, and opens the doors if they do.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage60 extends TopRoom {

	private ArrayList<StageObject> numbers;
	
	
	public Stage60(GameScene gameScene){
		super(gameScene);
	}
	
	@Override
	protected void initRoom() {
		initSides();
		Constants.isPreludeDismiss = true;
		
		// A single 5-by-2 tile sheet is shared through deep copies, so each display keeps its own
		// tile index; all four start on tile 9.
		TiledTextureRegion numTexture = getTiledSkin("stage60/numbers.png", 256, 128, 5, 2);
		
		numbers = new ArrayList<StageObject>(){
			{
				add(new StageObject(33, 223, 29, 41, numTexture, 9, getDepth()));
				add(new StageObject(33, 367, 29, 41, numTexture.deepCopy(), 9, getDepth()));
				add(new StageObject(415, 130, 29, 41, numTexture.deepCopy(), 9, getDepth()));
				add(new StageObject(415, 274, 29, 41, numTexture.deepCopy(), 9, getDepth()));
			}
		};
		
		// Button i is paired with display i by list position, and each button area sits over its
		// display. For example, the button at 10, 215 covers the display at 33, 223.
		buttons = new ArrayList<UnseenButton>(){
			{
				add(new UnseenButton(10, 215, 80, 56, getDepth()));
				add(new UnseenButton(10, 360, 80, 56, getDepth()));
				add(new UnseenButton(392, 125, 80, 56, getDepth()));
				add(new UnseenButton(392, 270, 80, 56, getDepth()));
			}
		};
		
		for (StageObject num: numbers) attachChild(num);
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()){
			for (UnseenButton btn: buttons){
				if (btn.equals(pTouchArea)){
					// indexOf finds the button's position in buttons, so this list must stay in
					// the same order as numbers.
					numbers.get(buttons.indexOf(btn)).nextTile();
					playClickSound();
					checkTheWon();
					return true;
				}
			}	
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}
	
	private void checkTheWon(){
		// No tap count or tap order is checked; only the current tiles matter.
		if(numbers.get(0).getCurrentTileIndex()==4 &&
				numbers.get(1).getCurrentTileIndex()==7 &&
				numbers.get(2).getCurrentTileIndex()==3 &&
				numbers.get(3).getCurrentTileIndex()==6){
			openDoors();
			playSuccessSound();
		}
	}
}
