/*
 * Runs a room whose doors open once the code "90454560" is confirmed through a code tab. An
 * invisible button on the left wall toggles the tab. Each down-touch is handed to the tab before
 * that button is checked.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage42 extends TopRoom implements ICodeTabListener{
	
	private CodeTab tab;
	private UnseenButton showTab;

	public Stage42(GameScene gameScene) {
		super(gameScene);
	}
	
	@Override
	protected void initRoom() {
		
		initSides();
		tab = new CodeTab(mainScene, this, this, "90454560");
		showTab = new UnseenButton(11, 235, 75, 85, getDepth());
		
		attachAndRegisterTouch(showTab);
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
		if(pSceneTouchEvent.isActionDown())
		{
			try{
				// Each down-touch is offered to the tab whatever was hit. Any exception is
				// swallowed, and the touch still reaches the superclass.
				tab.processButtonsClick(pTouchArea);
				if(showTab.equals(pTouchArea))
					if(tab.isVisible() == false)
						tab.show();
					else
						tab.hide();
				
				
			}catch(Exception e)
			{
				
			}
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public void onCodeVerified() {
		// ICodeTabListener callback; opening the doors is the room's only action on success.
		openDoors();
	}
}
