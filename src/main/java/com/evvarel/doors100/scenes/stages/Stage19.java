/*
 * Railroad puzzle room whose door opens through a code panel. Each frame, once the global shake
 * flag is set, a fallen chair and a railroad part are revealed a single time. A touch-down on the
 * part adds it to the inventory. Using that part on the track area shows the repaired rail, and
 * only then does the start area show the moving train. A hidden button toggles the code panel,
 * which calls onCodeVerified when its code is entered, and that opens the doors.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage19 extends TopRoom implements ICodeTabListener
{
	private CodeTab tab;
	private UnseenButton showTab;
	private StageSprite chair;
	private UnseenButton fixRailRoad;
	private UnseenButton startTrain;
	private StageSprite railRoad;
	private StageSprite railRoadPart;
	private StageSprite train;
	
	/**
	 * Latches the reveal so onEnterFrame runs it only once, even while Constants.IS_SHAKE stays
	 * true.
	 */
	private boolean isShake;

	public Stage19(GameScene mainScene)
	{
		super(mainScene);
	}

	@Override
	protected void initRoom()
	{
		initSides();

		isShake = false;
		
		// All four sprites start hidden; later steps of the puzzle reveal them in turn.
		chair = new StageSprite(350, 349.4f, 130, 201, getSkin("stage19/chair_fall.jpg", 256, 256), getDepth());
		chair.setVisible(false);
		railRoadPart = new StageSprite(250, 462, 80, 60, getSkin("stage19/parts.png", 128, 64), getDepth());
		railRoadPart.setVisible(false);
		railRoad = new StageSprite(191, 554, 143, 46, getSkin("stage19/fixed.jpg", 256, 64), getDepth());
		railRoad.setVisible(false);
		train = new StageSprite(0, 494.5f, 480, 106, getSkin("stage19/train_move.jpg", 512, 128), getDepth());
		train.setVisible(false);
		
		fixRailRoad = new UnseenButton(190, 523, 155, 74, getDepth());
		startTrain = new UnseenButton(4, 502, 172, 81, getDepth());
		
		// The room is passed as both parent and listener, so a correct "342" entry reaches
		// onCodeVerified.
		tab = new CodeTab(mainScene, this, this, "342");
		showTab = new UnseenButton(12, 223, 95, 115, getDepth());
		attachChild(showTab);
		registerTouchArea(showTab);

		
		attachChild(chair);
		attachAndRegisterTouch(railRoadPart);
		attachChild(railRoad);
		attachChild(train);
		attachAndRegisterTouch(fixRailRoad);
		attachAndRegisterTouch(startTrain);

		
		// Superclass init runs only after every child and touch area is attached.
		super.initRoom();
	}
	

	@Override
	public void onEnterFrame()
	{
		try
		{
			if(Constants.IS_SHAKE && !isShake)
			{
				chair.setVisible(true);
				railRoadPart.setVisible(true);
				isShake = true;
			}
		}
		catch(Exception e)
		{

		}
		
		super.onEnterFrame();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea,
			float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// Stays true when one of this room's puzzle branches handles the touch; every other touch
		// gets the superclass result.
		boolean isConsume = true;

		
		if(pSceneTouchEvent.isActionDown())
		{
			try
			{
				// Every touch-down is offered to the panel's buttons first. A touch on showTab
				// matches none of the puzzle branches below, so it also reaches the superclass.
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
			
			try
			{	
				// The visibility check keeps the part from being collected before the shake has
				// revealed it.
				if(railRoadPart.equals(pTouchArea) && !isInventoryItem(railRoadPart) && railRoadPart.isVisible())
				{
					addItem(railRoadPart);
				}
				else if(fixRailRoad.equals(pTouchArea) && isSelectedItem(railRoadPart))
				{
					// Consumes the selected part and shows the repaired track, which is the
					// condition for the train branch below.
					removeSelectedItem();
					railRoad.setVisible(true);
					playSuccessSound();
				}
				else if(startTrain.equals(pTouchArea) && railRoad.isVisible())
				{
					train.setVisible(true);
					train.show();
					playSuccessSound();
				}
				else
				{
					isConsume = super.onAreaTouched(pSceneTouchEvent, pTouchArea,
							pTouchAreaLocalX, pTouchAreaLocalY);						
				}
			}
			catch(Exception e)
			{
				// If any step throws, the touch falls back to the superclass handling.
				isConsume = super.onAreaTouched(pSceneTouchEvent, pTouchArea,
						pTouchAreaLocalX, pTouchAreaLocalY);						
			}
		}
		else
		{
			isConsume = super.onAreaTouched(pSceneTouchEvent, pTouchArea,
					pTouchAreaLocalX, pTouchAreaLocalY);					
		
		}
		
		return isConsume;
	}

	@Override
	public void onCodeVerified()
	{
		openDoors();
	}

}
