/*
 * Runs a quiz in which the player answers each picture of a four-tile flag sprite by tapping two
 * of five invisible letter buttons. After every second tap the two letters are compared with the
 * answer for the current tile. The sprite then moves to the next tile, and the letter buffer is
 * cleared. Four right answers in a row open the doors and hide the flags.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage39 extends TopRoom{
	
	private StageObject flags;
	private String clickedData;
	private String[] answers;
	private String code;
	private int rightAnswers;
	

	public Stage39(GameScene gameScene) {
		super(gameScene);
	}

	@Override
	protected void initRoom() {
		initSides();
		rightAnswers = 0;
		// Indexed by the flag sprite's current tile index, so entry i is the answer for tile i of
		// the 2x2 sheet.
		answers = new String[]{"BR", "FR", "GR", "BS"};
		clickedData = "";
		code = "BRFRGRBS";
		// Each button's data is the single letter that it appends to clickedData.
		buttons = new ArrayList<UnseenButton>(){{
			add(new UnseenButton(13, 135, 79, 79, getDepth(), "R"));
			add(new UnseenButton(13, 238, 79, 79, getDepth(), "G"));
			add(new UnseenButton(13, 337, 79, 79, getDepth(), "B"));
			add(new UnseenButton(389, 159, 79, 79, getDepth(), "F"));
			add(new UnseenButton(389, 300, 79, 79, getDepth(), "S"));
		}};
		
		flags = new StageObject(153, 238, 169, 112, getTiledSkin("stage39/flags.jpg", 512, 256, 2, 2), 0, getDepth());
		
		attachChild(flags);
		
		
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown())
		{
			try{
				for(UnseenButton btn : buttons)
					if(btn.equals(pTouchArea))
					{
						clickedData += btn.getData();
						// The pair is checked only on an even length. For example, on tile 0,
						// tapping B then R gives "BR", which matches answers[0]. A wrong pair
						// resets rightAnswers to zero, so the four right answers must come one
						// after another.
						if(clickedData.length() > 0 && clickedData.length() % 2 == 0)
						{
							if(clickedData.equals(answers[flags.getCurrentTileIndex()]))
							{
								rightAnswers++;
								if(rightAnswers == 4)
								{
									openDoors();
									playSuccessSound();
									// Returns before nextTile, so the buffer and the tile stay as
									// they were once the room is solved.
									flags.hide();
									return true;
								}
								
							}
							else
								rightAnswers = 0;
								
							// Runs after every complete pair, right or wrong, so each flag gets
							// exactly one attempt before the sprite advances.
							flags.nextTile();
							clickedData = "";
						}
						
						playClickSound();
						
						 
						
						// A tap on a letter button is consumed here and never reaches the
						// superclass.
						return true;
					}
				
				
			}catch(Exception e)
			{
				
			}
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public void passLevel() {
		super.passLevel();
		// Hides the flags when the level is passed without being solved.
		flags.hide();
	}

}
