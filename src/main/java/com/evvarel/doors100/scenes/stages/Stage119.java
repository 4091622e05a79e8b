/*
 * Runs a tap puzzle on twelve tiles, each tagged "0", "|" or "-". A "|" or "-" tile is accepted
 * only when its symbol is the next character of code and it has not been used in this attempt;
 * accepted tiles are appended to clickedData, remembered in clickedObjects, shaken and then
 * grayed, and checkTheCodeEquals is called after each one. A wrong or reused tile shakes without
 * graying and resets the attempt through dropData, and a "0" tile pulses and then resets it too.
 * The isMotion flag, set by taps and cleared by the animation callbacks, blocks new taps while a
 * correct tile shakes or a reset delay runs.
 */
package com.evvarel.doors100.scenes.stages;

import android.graphics.PointF;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage119 extends TopRoom 
{
	/**
	 * Holds all twelve tiles; each tile's objData decides how onAreaTouched reacts to it.
	 */
	private ArrayList<StageSprite> objects;
	/**
	 * Tiles accepted in the current attempt, so the same tile cannot count twice; dropData empties
	 * it.
	 */
	private ArrayList<StageSprite> clickedObjects;
	/**
	 * While true, onAreaTouched ignores every tap; it is set during a correct tile's shake and
	 * during the 0.3 s delay that dropData starts.
	 */
	private boolean isMotion;
	
	public Stage119(GameScene gameScene) {
		super(gameScene);
	}

	@Override
	protected void initRoom()
	{
		initSides();
		
		Constants.isPreludeDismiss = true;
		
		isMotion = false;
		
		// Three '-' and four '|', the same counts as the '-' and '|' tiles below, so a full entry
		// uses each of those tiles exactly once.
		code = "-||-||-";
		clickedData = "";
		clickedObjects = new ArrayList<StageSprite>();
		
		objects = new ArrayList<StageSprite>()
		{{
			add(new StageSprite(387, 382, 70, 70, getSkin("stage119/8.png", 128, 128), getDepth()).setObjData("0"));
			add(new StageSprite(387, 22, 70, 70, getSkin("stage119/9.png", 128, 128), getDepth()).setObjData("|"));
			add(new StageSprite(387, 292, 70, 70, getSkin("stage119/3.png", 128, 128), getDepth()).setObjData("-"));
			add(new StageSprite(387, 202, 70, 70, getSkin("stage119/5.png", 128, 128), getDepth()).setObjData("0"));
			add(new StageSprite(387, 112, 70, 70, getSkin("stage119/6.png", 128, 128), getDepth()).setObjData("|"));
			add(new StageSprite(20, 382, 70, 70, getSkin("stage119/4.png", 128, 128), getDepth()).setObjData("-"));
			add(new StageSprite(20, 472, 70, 70, getSkin("stage119/10.png", 128, 128), getDepth()).setObjData("0"));
			add(new StageSprite(20, 22, 70, 70, getSkin("stage119/12.png", 128, 128), getDepth()).setObjData("|"));
			add(new StageSprite(20, 112, 70, 70, getSkin("stage119/11.png", 128, 128), getDepth()).setObjData("0"));
			add(new StageSprite(387, 472, 70, 70, getSkin("stage119/2.png", 128, 128), getDepth()).setObjData("-"));
			add(new StageSprite(20, 292, 70, 70, getSkin("stage119/7.png", 128, 128), getDepth()).setObjData("|"));
			add(new StageSprite(20, 202, 70, 70, getSkin("stage119/1.png", 128, 128), getDepth()).setObjData("0"));
		}};
		
		for (StageSprite obj : objects)
		{
			attachAndRegisterTouch(obj);
		}
		
		super.initRoom();
	}
	
	/**
	 * Clears the attempt, restores every tile to full color (undoing the gray of used tiles) and
	 * then locks input briefly.
	 */
	private void dropData()
	{
		clickedData = "";
		clickedObjects.clear();
		for (StageSprite item : objects)
		{
			item.setColor(1, 1, 1, 1);
		}
		
		// The delay runs on leftDoor purely as a timer, holding isMotion true for 0.3 s after a
		// reset.
		leftDoor.registerEntityModifier(new DelayModifier(0.3f, new IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				isMotion = true;
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				isMotion = false;
			}
		}));
		
	}
	
	/**
	 * Shakes a tile sideways: bounds.x and bounds.y are the left and right bounds. The whole
	 * sequence takes 0.1 + 4 × 0.2 + 0.1 = 1.0 s and ends where the tile started. The tile is
	 * selected meanwhile, so taps on it are ignored until it is back.
	 */
	private void shakeX(final StageSprite obj, PointF bounds, final boolean markUsed)
	{
		obj.setSelected(true);
		obj.registerEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(0.1f, obj.getX(),  bounds.x),
				
				new MoveXModifier(0.2f, bounds.x,  bounds.y),
				new MoveXModifier(0.2f, bounds.y,  bounds.x),
				new MoveXModifier(0.2f, bounds.x,  bounds.y),
				new MoveXModifier(0.2f, bounds.y,  bounds.x),
				
				new MoveXModifier(0.1f, bounds.x,  obj.getX(), 
						new IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						
					}
					
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// Releases the input lock that a correct tap set; only an accepted tile is
						// grayed to show it counts.
						isMotion = false;
						obj.setSelected(false);
						if (markUsed)
						{
							obj.setColor(0.4f, 0.4f, 0.4f, 1);
						}
					}
				}
				)
				));
	}
	
	/**
	 * Same as shakeX but along Y, so bounds holds the upper and lower bounds.
	 */
	private void shakeY(final StageSprite obj, PointF bounds, final boolean markUsed)
	{
		obj.setSelected(true);
		obj.registerEntityModifier(new SequenceEntityModifier(
				new MoveYModifier(0.1f, obj.getY(),  bounds.x),
				
				new MoveYModifier(0.2f, bounds.x,  bounds.y),
				new MoveYModifier(0.2f, bounds.y,  bounds.x),
				new MoveYModifier(0.2f, bounds.x,  bounds.y),
				new MoveYModifier(0.2f, bounds.y,  bounds.x),
				
				new MoveYModifier(0.1f, bounds.x,  obj.getY(), 
						new IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						
					}
					
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						isMotion = false;
						obj.setSelected(false);
						if (markUsed)
						{
							obj.setColor(0.4f, 0.4f, 0.4f, 1);
						}
					}
				}
				)
				));
	}
	
	/**
	 * Shrinks the tile to 0.65 and back three times over 0.2 × 5 + 0.1 = 1.1 s, ending at scale 1;
	 * the finish callback calls dropData, so tapping a "0" tile always wipes progress.
	 */
	private void pulseScale(final StageSprite obj)
	{
		final float beginScale = 1f;
		float endScale = 0.65f;
		obj.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.2f, beginScale,  endScale),
				new ScaleModifier(0.2f, endScale,  beginScale),
				new ScaleModifier(0.2f, beginScale,  endScale),
				new ScaleModifier(0.2f, endScale,  beginScale),
				new ScaleModifier(0.2f, beginScale,  endScale),
				new ScaleModifier(0.1f, endScale,  beginScale, 
						new IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						
					}
					
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						isMotion = false;
						dropData();
					}
				}
				)
				));
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		try {
			
			// Only touch-down events are handled, and only while the level is open and no lock is
			// active.
			if (pSceneTouchEvent.isActionDown() && 
					!isLevelComplete &&
					!isMotion)
			{
				for (StageSprite obj: objects)
				{
					// A tile that is mid-shake is selected and is skipped, so the tap falls
					// through to the base class.
					if (obj.equals(pTouchArea) && !obj.isSelected())
					{
						if (obj.getObjData().equals("0"))
						{
							pulseScale(obj);
						} else if (obj.getObjData().equals("-"))
						{
							// With applyH(10) as d, a tile at x = 387 shakes between 387 − d and
							// 387 + d.
							PointF bounds = new PointF(obj.getX() - StagePosition.applyH(10), obj.getX() + StagePosition.applyH(10));
							// The expected symbol sits at the index equal to the number of tiles
							// accepted so far; after "-|" is accepted, the length is 2, so the
							// next tile must be '|'.
							if (Character.toString(code.charAt(clickedData.length())).equals(obj.getObjData()) &&
								!clickedObjects.contains(obj))
							{
								clickedData += obj.getObjData();
								isMotion = true;
								shakeX(obj, bounds, true);
								clickedObjects.add(obj);
								
								playSuccessSound();
								checkTheCodeEquals();
							} else
							{
								// A wrong or reused tile is shaken without graying and the attempt
								// restarts.
								playWrongSound();
								shakeX(obj, bounds, false);
								dropData();
							}
						} else if (obj.getObjData().equals("|"))
						{
							// Vertical counterpart of the '-' branch, with the bounds taken from
							// the tile's y.
							PointF bounds = new PointF(obj.getY() - StagePosition.applyH(10), obj.getY() + StagePosition.applyH(10));
							if (Character.toString(code.charAt(clickedData.length())).equals(obj.getObjData()) &&
									!clickedObjects.contains(obj))
								{
									clickedData += obj.getObjData();
									isMotion = true;
									shakeY(obj, bounds, true);
									clickedObjects.add(obj);
									
									checkTheCodeEquals();
									playSuccessSound();
								} else
								{
									playWrongSound();
									shakeY(obj, bounds, false);
									dropData();
								}
						}
						// The click sound plays on every handled tap, on top of the success or
						// wrong sound, and returning true keeps the base class from seeing the
						// tap.
						playClickSound();
						return true;
					}
				}
			}
			
		} catch (Exception e) {
		
		}
		// Taps that match no tile, or that raise an exception, go to the base room.
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	
	
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent)
	{
		try {
			
			if (touchEvent.isActionMove())
			{
				
			}
			
			if (touchEvent.isActionUp())
			{
				
			}
			
		} catch (Exception e) {
		}
		
		
		return super.onSceneTouchEvent(scene, touchEvent);
	}

}
