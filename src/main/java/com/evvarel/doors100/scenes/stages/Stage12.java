/*
 * Runs a laser puzzle: three holder sprites can be dragged, and every frame two red lines are
 * drawn from the centre of holder 1 to the centres of holders 0 and 2. Each of four light points
 * shows tile 1 while either line crosses it and tile 0 otherwise. When all four are lit at once,
 * the doors open, the points, holders and lines are hidden, and the success sound plays. Dragging
 * works across two handlers: onAreaTouched picks a holder on touch-down and records the finger
 * offset, and onSceneTouchEvent moves that holder on move and releases it on touch-up.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage12 extends TopRoom 
{
	/**
	 * Lights that must all be crossed by a laser; their tile index, 0 or 1, is rewritten every
	 * frame.
	 */
	private ArrayList<StageObject> points;
	private ArrayList<StageSprite> holders;
	/**
	 * The holder being dragged, or null when none is; only one can be held at a time.
	 */
	private StageSprite currentHolder;
	
	private Line laser1;
	private Line laser2;
	
	/**
	 * Offset from the holder's top-left corner to the finger, kept so the holder does not jump
	 * under the touch point.
	 */
	private float shiftX;
	private float shiftY;
	
	public Stage12(GameScene gameScene) {
		super(gameScene);
	}
	
	@Override
	protected void initRoom()
	{
		initSides();
		
		shiftX = 0;
		shiftY = 0;
		
		currentHolder = null;
		
		// The starting coordinates are placeholders; onEnterFrame repositions both lines on every
		// frame.
		laser1 = new Line(0, 0, 100, 100, 4);
		laser1.setColor(1, 0, 0);
		laser1.setZIndex(getDepth());
		
		laser2 = new Line(0, 0, 100, 100, 4);
		laser2.setColor(1, 0, 0);
		laser2.setZIndex(getDepth());
		
		points = new ArrayList<StageObject>()
		{{
			add(new StageObject(139, 87, 40, 42, getTiledSkin("stage12/lights.png", 128, 64, 2, 1), 0, getDepth()));
			add(new StageObject(139, 334, 40, 42, getTiledSkin("stage12/lights.png", 128, 64, 2, 1), 0, getDepth()));
			add(new StageObject(139, 385, 40, 42, getTiledSkin("stage12/lights.png", 128, 64, 2, 1), 0, getDepth()));
			add(new StageObject(283, 300, 40, 42, getTiledSkin("stage12/lights.png", 128, 64, 2, 1), 0, getDepth()));
		}};
		
		final TextureRegion holderTexture = getSkin("stage12/laser_button.png", 128, 128);
		
		holders = new ArrayList<StageSprite>()
		{{
			add(new StageSprite(45, 145, 70, 70, holderTexture, getDepth()));
			// The second and third holders get deep copies of the region instead of sharing the
			// first holder's.
			add(new StageSprite(283, 193, 70, 70, holderTexture.deepCopy(), getDepth()));
			add(new StageSprite(47, 243, 70, 70, holderTexture.deepCopy(), getDepth()));
		}};
		
		attachChild(laser1);
		attachChild(laser2);
		for (StageObject pt : points)
		{
			attachChild(pt);
		}
		
		for (StageSprite hd : holders)
		{
			attachAndRegisterTouch(hd);
		}
		
		super.initRoom();
	}
	
	@Override
	public void onEnterFrame()
	{
		try {
			
			if (!isLevelComplete)
			{
				// Each endpoint is a holder's centre; holder 1 at (283, 193) with size 70 gives
				// (318, 228).
				laser1.setPosition(holders.get(1).getX() + holders.get(1).getWidth() / 2, holders.get(1).getY() + holders.get(1).getHeight() / 2, holders.get(0).getX() + holders.get(0).getWidth() / 2, holders.get(0).getY() + holders.get(0).getHeight() / 2);
				laser2.setPosition(holders.get(1).getX() + holders.get(1).getWidth() / 2, holders.get(1).getY() + holders.get(1).getHeight() / 2, holders.get(2).getX() + holders.get(2).getWidth() / 2, holders.get(2).getY() + holders.get(2).getHeight() / 2);
				
				// Lit state is recomputed from scratch, so moving a holder away turns a point off
				// again.
				for (StageObject pt : points)
				{
					if (pt.collidesWith(laser1) || pt.collidesWith(laser2))
					{
						pt.setCurrentTileIndex(1);
					} else
					{
						pt.setCurrentTileIndex(0);
					}
				}
				
				// Won only when no point is left at tile 0.
				boolean isWon = true;
				for (StageObject pt : points)
				{
					if (pt.getCurrentTileIndex() == 0)
					{
						isWon = false;
					}
				}
				
				if (isWon)
				{
					openDoors();
					for (StageObject pt : points)
					{
						pt.hide();
					}
					for (StageSprite hd : holders)
					{
						hd.hide();
					}
					
					laser1.setVisible(false);
					laser2.setVisible(false);
					
					playSuccessSound();
				}
			}
			
		} catch (Exception e) {
		}
		
		super.onEnterFrame();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, ITouchArea pTouchArea, float touchAreaLocalX, float touchAreaLocalY)
	{
		try {
			
			if (touchEvent.isActionDown())
			{
				// A second touch-down is ignored while a holder is already being dragged.
				if (currentHolder == null)
				{
					for (StageSprite hd : holders)
					{
						if (hd.equals(pTouchArea))
						{
							// Touching at (100, 160) on a holder at (45, 145) stores the shift
							// (55, 15); a later move to (200, 300) places it at (145, 285).
							shiftX = touchEvent.getX() - hd.getX();
							shiftY = touchEvent.getY() - hd.getY();
							
							currentHolder = hd;
							playClickSound();
							return true;
						}
					}
				}
			}
			
		} catch (Exception e) {
		}
		
		return super.onAreaTouched(touchEvent, pTouchArea, touchAreaLocalX, touchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent)
	{
		if (touchEvent.isActionMove())
		{
			try {
				if (currentHolder != null)
				{
					currentHolder.setPosition(touchEvent.getX() - shiftX, touchEvent.getY() - shiftY);
				}
			} catch (Exception e) {
			}
		}
		
		if (touchEvent.isActionUp())
		{
			// Lifting the finger anywhere in the scene ends the drag.
			currentHolder = null;
		}
		
		return super.onSceneTouchEvent(scene, touchEvent);
	}
	
	@Override
	public void passLevel()
	{
		// After the base pass, every puzzle element is hidden, as on a normal win.
		super.passLevel();
		
		for (StageObject point : points)
		{
			point.hide();
		}
		
		for (StageSprite holder : holders)
		{
			holder.hide();
		}
		
		laser1.setVisible(false);
		laser2.setVisible(false);
	}

}
