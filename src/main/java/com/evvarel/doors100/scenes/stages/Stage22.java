/*
 * Spider puzzle: four spiders hang on lines from fixed anchors, and each tap moves a spider down
 * one notch until it wraps back to the top. Every frame, each line is redrawn from its anchor to
 * the current centre of its spider, so the two lists are paired by index. A hidden button toggles
 * the code panel. Its code "3759" lists the spiders' values in the same order, and a correct entry
 * opens the doors through onCodeVerified.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.StageLine;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage22 extends TopRoom implements ICodeTabListener
{
	private CodeTab tab;
	private UnseenButton showTab;
	/**
	 * Index i of nets belongs to index i of spiders; initRoom and onEnterFrame both rely on the
	 * lists having equal lengths.
	 */
	private ArrayList<StageLine> nets;
	private ArrayList<Spider> spiders;
	
	
	public Stage22(GameScene mainScene)
	{
		super(mainScene);
	}

	@Override
	protected void initRoom()
	{
		initSides();
		
		// Sets a shared global flag while this room is being built.
		Constants.isPreludeDismiss = true;
		
		// The first spider uses this region; the others get deep copies so that each has its own
		// region object.
		final TextureRegion spTexture = getSkin("stage22/spider.png", 128, 128);
		
		nets = new ArrayList<StageLine>() {
			{
				// 1st spider
				add(new StageLine(59, 86, 29, 47, getDepth()));
				
				// 2nd spider
				add(new StageLine(198, 65, 168, 26, getDepth()));

				// 3rd spider
				add(new StageLine(297, 98, 60, 78, getDepth()));
				
				// 4th spider
				add(new StageLine(420, 76, 60, 78, getDepth()));
			}
		};
		
		// Each spider's value is how many steps it can descend before wrapping to the top.
		spiders = new ArrayList<Spider>() {
			{
				// 1st spider
				add(new Spider(29, 47, 60, 78, spTexture, getDepth()).setValue(3));
				
				// 2nd spider
				add(new Spider(168, 26, 60, 78, spTexture.deepCopy(), getDepth()).setValue(7));
				
				// 3rd spider
				add(new Spider(267, 59, 60, 78, spTexture.deepCopy(), getDepth()).setValue(5));
				
				// 4th spider
				add(new Spider(390, 37, 60, 78, spTexture.deepCopy(), getDepth()).setValue(9));
			}
		};
		
		
		tab = new CodeTab(mainScene, this, this, "3759");
		showTab = new UnseenButton(4, 329, 95, 111, getDepth());
		
		attachChild(showTab);
		registerTouchArea(showTab);
		
		for(int i = 0; i < spiders.size(); i++)
		{
			
			// Line width is scaled by StagePosition like the other layout values.
			nets.get(i).setLineWidth(StagePosition.applyH(5));
			
			attachChild(nets.get(i));
			attachAndRegisterTouch(spiders.get(i));
		}
		
		super.initRoom();
	}
	
	@Override
	public void onEnterFrame()
	{
		try
		{	
			for(int i = 0; i < nets.size(); i++)
			{
				StageLine net = nets.get(i);
				
				// The anchor end is read back from the line each frame and left unchanged; only
				// the far end follows the spider.
				float aX = nets.get(i).getX1();
				float aY = nets.get(i).getY1();
				float bX = spiders.get(i).getX() + spiders.get(i).getWidth() / 2f;
				float bY = spiders.get(i).getY() + spiders.get(i).getHeight() / 2f;
				
				net.setPosition(aX, aY, bX, bY);
			}
		}
		catch(Exception e)
		{

		}
		
		super.onEnterFrame();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY)
	{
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
				
				// A tap on a spider moves it and is consumed; other touches fall through to the
				// superclass.
				for(Spider spider : spiders)
				{
					if(spider.equals(pTouchArea))
					{
						spider.doMove();
						
						playClickSound();
						
						return true;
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
		openDoors();
	}

	
	
	/**
	 * Sprite that remembers its starting Y and steps down from it in fixed increments.
	 */
	private class Spider extends StageSprite
	{
		private float localX;
		private float localY;
		
		private int currStep;
		private float stepSize;
		
		private Spider(float pX, float pY, float pWidth, float pHeight,
				TextureRegion pTextureRegion, int zIndex)
		{
			super(pX, pY, pWidth, pHeight, pTextureRegion, zIndex);
			
			localX = getX();
			localY = getY();
			
			currStep = 0;
			// One step is 35 units, scaled vertically by StagePosition.
			stepSize = StagePosition.applyV(35);
		}

		@Override
		public Spider setValue(Integer value)
		{
			// Narrows the return type so setValue can be chained inside the list initializer and
			// still yield a Spider to add.
			return (Spider) super.setValue(value);
		}
		
		// Steps down one notch per tap and wraps back to the top after 'value' steps
		public void doMove()
		{
			// With value 3, successive taps give steps 1, 2, 3, then 0, so the spider cycles
			// through four heights.
			currStep = (currStep + 1) > getValue() ? 0 : currStep + 1;
			// The move starts from the current Y, so a tap during a move continues from wherever
			// the spider is. The target is the starting height plus the step offset.
			MoveYModifier moveY = new MoveYModifier(0.5f, getY(), localY + currStep * stepSize);
			
			registerEntityModifier(moveY);
		}
	}
}
