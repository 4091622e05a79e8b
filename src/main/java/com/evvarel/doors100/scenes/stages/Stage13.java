/*
 * Runs a three-row reel puzzle in which 660-wide strips are shifted sideways in 30-unit steps by
 * tap areas on the left and right edges. The doors open when all three strips stand at x 60. A
 * press starts a half-second slide of the matching reel to the next grid point. isAction blocks
 * further presses until that slide ends, and the finish callback then runs checkTheWin. The reels
 * are attached before the frame sprite so the frame draws over them.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage13 extends TopRoom
{
	/**
	 * Index i in moveLeft, moveRight and slots refers to the same row, so the three lists must
	 * keep the same length and order.
	 */
	private ArrayList<UnseenButton> moveLeft;
	private ArrayList<UnseenButton> moveRight;
	private ArrayList<StageSprite> slots;
	private StageSprite slotBack;
	/**
	 * Set while a reel slide runs, so presses during a slide are ignored.
	 */
	private boolean isAction;

	public Stage13(GameScene scene)
	{
		super(scene);
	}

	@Override
	protected void initRoom()
	{
		initSides();
		Constants.isPreludeDismiss = true;
		isAction = false;
		// The starting offsets 0, -120 and -210 all lie on the 30-unit grid, needing two, six and
		// nine left presses to reach 60.
		slots = new ArrayList<StageSprite>()
		{
			{
				add(new StageSprite(0, 13, 660, 40, getSkin("stage13/1.jpg", 1024, 64), getDepth()));
				add(new StageSprite(-120, 62, 660, 40, getSkin("stage13/2.jpg", 1024, 64), getDepth()));
				add(new StageSprite(-210, 111, 660, 40, getSkin("stage13/3.jpg", 1024, 64), getDepth()));
			}
		};

		slotBack = new StageSprite(0, 0, 480, 160, getSkin("stage13/slot_machine.png", 512, 256), getDepth());

		// Left-edge tap areas, one per reel row at y 0, 56 and 110; moveRight mirrors them at x
		// 429.
		moveLeft = new ArrayList<UnseenButton>()
		{
			{
				add(new UnseenButton(0, 0, 50, 50, getDepth()));
				add(new UnseenButton(0, 56, 50, 50, getDepth()));
				add(new UnseenButton(0, 110, 50, 50, getDepth()));
			}
		};

		moveRight = new ArrayList<UnseenButton>()
		{
			{
				add(new UnseenButton(429, 0, 50, 50, getDepth()));
				add(new UnseenButton(429, 56, 50, 50, getDepth()));
				add(new UnseenButton(429, 110, 50, 50, getDepth()));
			}
		};

		for(StageSprite sl : slots)
		{
			attachChild(sl);
		}

		attachChild(slotBack);

		for(UnseenButton lb : moveLeft)
		{
			attachAndRegisterTouch(lb);
		}
		for(UnseenButton rb : moveRight)
		{
			attachAndRegisterTouch(rb);
		}

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float X, float Y)
	{
		if(touchEvent.isActionDown() && !isAction && !isLevelComplete)
		{
			try
			{
				// Both buttons of each row are tested against the touched area, so a press moves
				// only the reel in its own row.
				for(int i = 0 ; i < moveLeft.size() ; i++)
				{
					// Each press moves a reel 30 to the right, and the bound of 60 stops it at the
					// winning spot. The right-hand buttons stop a reel at -240. Each target is taken
					// from the 30-unit grid, so many steps add up no float error.
					if(moveLeft.get(i).equals(touchArea) && slots.get(i).getX() < StagePosition.applyH(60))
					{
						// Snaps to the nearest step first, so a reel at -120 gives round(-4) = -4
						// and a target of -4 * 30 + 30 = -90.
						slots.get(i).registerEntityModifier(new MoveXModifier(0.5f, slots.get(i).getX(), StagePosition.applyH(Math.round(slots.get(i).getX() / StagePosition.applyH(30)) * 30 + 30), new IEntityModifier.IEntityModifierListener()
						{
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
							{
								isAction = true;
							}

							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
							{
								isAction = false;
								// The win is checked only after a slide ends, when getX holds the
								// slide's end position.
								checkTheWin();
							}
						}));
					}
					if(moveRight.get(i).equals(touchArea) && slots.get(i).getX() > StagePosition.applyH(-240))
					{
						slots.get(i).registerEntityModifier(new MoveXModifier(0.5f, slots.get(i).getX(), StagePosition.applyH(Math.round(slots.get(i).getX() / StagePosition.applyH(30)) * 30 - 30), new IEntityModifier.IEntityModifierListener()
						{
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
							{
								isAction = true;
							}

							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
							{
								isAction = false;
								checkTheWin();

							}
						}));
					}

				}
			}
			catch(Exception e)
			{
			}

		}
		return super.onAreaTouched(touchEvent, touchArea, X, Y);
	}

	/**
	 * A reel counts only if its x equals applyH(60), the same expression used to build move
	 * targets; a single reel off that spot fails the win.
	 */
	private void checkTheWin()
	{
		boolean isWon = true;
		for(StageSprite sl : slots)
		{
			if(sl.getX() != StagePosition.applyH(60))
				isWon = false;
		}
		if(isWon)
		{
			// The isLevelComplete guard keeps the doors and the success sound from firing twice.
			if(!isLevelComplete)
			{
				openDoors();

				playSuccessSound();
			}
		}

	}
}
