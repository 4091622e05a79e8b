/*
 * Runs a puzzle in which tapping a bow turns it through three aims and a fire button shoots at the
 * current aim. Each aim is a BowValue holding a rotation, a letter and a target point. Each shot
 * appends that letter to a history string and briefly draws a red line from the bow to the target.
 * The doors open once the history contains "BRBGRG". Touches are ignored after the level is
 * complete.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.vo.MyPointF;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage4 extends TopRoom{
	
	private StageSprite bow;
	private int currentValue;
	private UnseenButton fireButton;
	private ArrayList<BowValue> values;
	private String clickedData;
	private String code;
	private Line shootLine;

	public Stage4(GameScene gameScene) {
		super(gameScene);
	}

	@Override
	protected void initRoom() {
		
		initSides();
		// Index 2 is the "B" aim at rotation 0, so the first shot without turning the bow records
		// "B".
		currentValue = 2;
		clickedData = "";
		code = "BRBGRG";
		
		values = new ArrayList<Stage4.BowValue>(){{
			add(new BowValue(-35, "R", new MyPointF(415, 150)));
			add(new BowValue(-22, "G", new MyPointF(415, 255)));
			add(new BowValue(0,   "B", new MyPointF(415, 365)));
		}};
		
		fireButton = new UnseenButton(10, 131, 81, 74, getDepth());
		bow = new StageSprite(9, 300, 96, 135, getSkin("stage4/bow.png", 128, 256), getDepth());
		
		// The line's start is fixed at the bow's centre. Each shot moves only its end point to the
		// chosen target.
		shootLine = new Line(bow.getX() + bow.getWidth() / 2,bow.getY() + bow.getHeight() / 2, 100, 100, 4);
		shootLine.setColor(1, 0, 0);
		shootLine.setZIndex(getDepth());
		shootLine.setVisible(false);
		
		attachAndRegisterTouch(fireButton);
		attachAndRegisterTouch(bow);
		
		attachChild(shootLine);
		
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
		if(pSceneTouchEvent.isActionDown())
			if(!isLevelComplete)
			{
				try
				{
					if(bow.equals(pTouchArea))
					{
						// getNextRotation advances currentValue, so the rotation and the letter
						// used by the next shot always come from the same BowValue.
						bow.setRotation(getNextRotation());
						playClickSound();
						return true;
					}
					else if(fireButton.equals(pTouchArea))
					{
						// History is never cleared. For example, the shots R, B, R, B, G, R, G
						// give "RBRBGRG", which contains "BRBGRG" from its second letter.
						clickedData += values.get(currentValue).getData();
						shootLine.setPosition(shootLine.getX1(), shootLine.getY1(),values.get(currentValue).getTarget().x, values.get(currentValue).getTarget().y);
						shootLine.setVisible(true);
						shootLine.registerEntityModifier(new DelayModifier(0.5f, new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								shootLine.setVisible(false);
								
								
							}
						}));
						// Matches anywhere in the history, so wrong shots fired before the right
						// sequence don't block the solution.
						if(clickedData.contains(code))
						{
							openDoors();
							playSuccessSound();
						}
						else
						{
							playClickSound();
						}
						return true;
						
						
					}
				}catch(Exception e)
				{}
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	private float getNextRotation()
	{
		// Cycles 2 -> 0 -> 1 -> 2, giving rotations 0, -35, -22, then 0 again.
		currentValue = (currentValue < 2) ? (currentValue + 1) : 0;
		return values.get(currentValue).getRotationValue();
	}
	/**
	 * Holds one bow aim: the rotation set on the bow, the letter a shot records, and the point
	 * where the shot line ends.
	 */
	private class BowValue
	{
		private int rotationValue;
		private String data;
		private MyPointF target;

		private BowValue(int rotationValue, String data, MyPointF target) {
			this.rotationValue = rotationValue;
			this.data = data;
			this.target = target;
		}
		/**
		 * @return the rotationValue
		 */
		public int getRotationValue() {
			return rotationValue;
		}
		/**
		 * @return the data
		 */
		public String getData() {
			return data;
		}
		/**
		 * @return the target
		 */
		public MyPointF getTarget() {
			return target;
		}
		
		
	}

}
