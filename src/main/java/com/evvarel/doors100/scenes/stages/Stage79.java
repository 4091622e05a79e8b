/*
 * A code tab room whose code keeps changing. Five digit sprites step to their next tile on a
 * timer, and the tab's expected code is rebuilt from their tile indices at each step.
 * updateNumbersUI schedules a delay on the scene: when the delay starts it advances the digits and
 * sets the code, and when it ends it schedules the next step. The loop therefore runs as long as
 * the scene updates its modifiers. Entering the current code in the tab opens the doors.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage79 extends TopRoom implements ICodeTabListener{

	/**
	 * Step counter that picks the delay; it starts at 1 and rises by one for each scheduled step.
	 */
	private int index;
	private CodeTab tab;
	private UnseenButton showTab;
	private ArrayList<StageObject> numbers;
	
	public Stage79(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();
		
		index = 1;
		
		// The sheet is split 5 by 2 into ten tiles.
		final TiledTextureRegion numTexture = getTiledSkin("stage79/numbers.png", 512, 256, 5, 2);
		numbers = new ArrayList<StageObject>(){{
			add(new StageObject(50, 61, 60, 78, numTexture, 3, getDepth()));
			// Each later digit gets a deep copy of the region, so its tile index moves apart from
			// the others.
			add(new StageObject(129, 61, 60, 78, numTexture.deepCopy(), 5, getDepth()));
			add(new StageObject(207, 61, 60, 78, numTexture.deepCopy(), 0, getDepth()));
			add(new StageObject(285, 61, 60, 78, numTexture.deepCopy(), 9, getDepth()));
			add(new StageObject(364, 61, 60, 78, numTexture.deepCopy(), 7, getDepth()));
		}};
		
		// "35097" matches the starting tiles 3, 5, 0, 9, 7 until the first step replaces it.
		tab = new CodeTab(mainScene, this, this, "35097");
		showTab = new UnseenButton(15, 235, 88, 114, getDepth());
		attachAndRegisterTouch(showTab);   
		
		
		for(StageObject so : numbers){
			attachChild(so);
		}
		
		updateNumbersUI();
		
		super.initRoom();
	}

	// advances every digit and updates the tab's code; every sixth step waits longer
	private void updateNumbersUI(){
		// For example, index 1 to 5 give one-second waits and index 6 gives four seconds, as do
		// 12, 18 and so on.
		float delay = (index % 6 == 0) ? 4 : 1;
		
		mainScene.registerEntityModifier(new DelayModifier(delay, new IEntityModifier.IEntityModifierListener() {
									
									@Override
									public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
										
										// The code is read after each digit advances, so the tab
										// expects exactly what the digits now show.
										String code = "";
										for(int i = 0; i<numbers.size(); i++){
											numbers.get(i).nextTile();
											code += numbers.get(i).getCurrentTileIndex();
										}
										
										tab.setCode(code);
									}
									
									@Override
									public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
										// The next step is scheduled only when this one ends, so
										// steps never overlap.
										updateNumbersUI();
									}
								}));
		
		// This runs after registration, so the delay just chosen used the old value.
		index++;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean ret = true; 
		if(pSceneTouchEvent.isActionDown()){
			try{
				// The tab sees every down touch first, so its buttons work while it is open.
				tab.processButtonsClick(pTouchArea);
				if(showTab.equals(pTouchArea)){
					if(!tab.isVisible()){
						tab.show();
					}else{
						tab.hide();
					}
					
					return ret;
				}
			}catch(Exception e){}
		}
		
		ret = super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
		
		return ret;
	}

	
	@Override
	public void onCodeVerified() {
		openDoors();
	}
}
