/*
 * A hidden hotspot opens or closes a code-entry panel, and onCodeVerified opens the doors once the
 * panel accepts its code. Each down press reaches the panel's button handling first, and only then
 * is the hotspot checked.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage47 extends TopRoom implements ICodeTabListener {

	private CodeTab tab;
	private UnseenButton showTab;
	
	public Stage47(GameScene scene) {
		super(scene);
	}
	
	@Override
	protected void initRoom(){
		initSides();
		
		// Passing this room as the listener is what routes a successful entry back to
		// onCodeVerified.
		tab = new CodeTab(mainScene, this, this, "10041515");
		showTab = new UnseenButton(4, 243, 91, 98, getDepth());
		attachAndRegisterTouch(showTab);
	
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
		      Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
		      float pTouchAreaLocalY){
		if(pSceneTouchEvent.isActionDown()){
			try{
				// Handing every press to the panel lets its keys respond without this room testing
				// each one.
				tab.processButtonsClick(pTouchArea);
				if(showTab.equals(pTouchArea)){
					if(!tab.isVisible()){
						tab.show();
					} else{
						tab.hide();
					}
				}
			} catch(Exception e){}
		}
		return super.onAreaTouched(pSceneTouchEvent,
			      pTouchArea, pTouchAreaLocalX,
			      pTouchAreaLocalY);
	}
	
	@Override
	public void onCodeVerified() {
		openDoors();		
	}

}
