/*
 * Room whose only puzzle is a code panel. A hidden button shows or hides the panel, and entering
 * "10101020" makes the panel call onCodeVerified, which opens the doors.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage23 extends TopRoom implements ICodeTabListener
{
	private CodeTab tab;
	private UnseenButton showTab;
	
	public Stage23(GameScene mainScene)
	{
		super(mainScene);
	}

	@Override
	protected void initRoom()
	{
		initSides();
		
		tab = new CodeTab(mainScene, this, this, "10101020");
		showTab = new UnseenButton(1, 215, 115, 115, getDepth());
		
		attachChild(showTab);
		registerTouchArea(showTab);
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY)
	{
		// Only touch-up events are routed to the panel and its toggle. Every touch still continues
		// to the superclass afterwards.
		if(pSceneTouchEvent.isActionUp())
		{
			try
			{
				tab.processButtonsClick(pTouchArea);
				
				if(showTab.equals(pTouchArea))
				{
					if(!tab.isVisible())
					{
						tab.show();
					}
					else
					{
						tab.hide();						
					}
				}
			}
			catch(Exception e)
			{
				
			}			
		}
		
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea,
				pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public void onCodeVerified()
	{
		// Reached only through the panel's listener callback after the code matches.
		openDoors();
	}

}
