/*
 * Runs a room whose doors open once a code is confirmed through a code tab built with the code
 * "271814". An invisible button on the left wall shows or hides that tab, and each down-touch is
 * passed to the tab before the button is checked. The onCodeVerified callback then opens the
 * doors.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage38 extends TopRoom implements ICodeTabListener {
	
	private CodeTab tab;
	private UnseenButton showTab;
	private StageSprite bowls;

	public Stage38(GameScene gameScene) {
		super(gameScene);
	}

	@Override
	protected void initRoom() {
		initSides();
		bowls = new StageSprite(99, 393, 284, 90, getSkin("stage38/bowls.png", 512, 128), getDepth());
		tab = new CodeTab(mainScene,  this, this, "271814");
		showTab = new UnseenButton(8, 164, 97, 100, getDepth());
		attachChild(bowls);
		
		attachAndRegisterTouch(showTab);
		
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
		if(pSceneTouchEvent.isActionDown())
		{
			try{
				// Each down-touch goes to the tab first, whatever was hit. Any exception here is
				// swallowed, and the touch is still passed on to the superclass.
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
		// Called through ICodeTabListener; opening the doors is the room's only action on success.
		openDoors();
	}

}
