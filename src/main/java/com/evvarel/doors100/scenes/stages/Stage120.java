/*
 * Runs a two-tree code puzzle. Each tree starts off screen, and a tap on its side area slides it
 * into view and makes its letter sequence the active code. Taps on the lettered keys append to
 * clickedData, and once clickedData contains the active code the tree slides away and is marked
 * selected. isHold blocks input while a solved tree animates. The finish callback of either slide
 * opens the doors once both trees are selected.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage120 extends TopRoom
{
	/**
	 * True while a solved tree's one-second exit slide runs; onAreaTouched ignores every press
	 * until the slide's finish callback clears it.
	 */
	private boolean isHold;
	/**
	 * Hidden tap area on the left edge; its selected state means the left tree is currently slid
	 * into view, and showRight does the same for the right tree.
	 */
	private UnseenButton showLeft;
	private UnseenButton showRight;
	/**
	 * Selected means its code was entered, which also stops the tree being shown again; rightTree
	 * follows the same rule.
	 */
	private StageSprite leftTree;
	private StageSprite rightTree;
	/**
	 * Code for the left tree; code2 serves the right tree, and the tree shown decides which one
	 * currentCode holds.
	 */
	private String code1;
	private String code2;
	/**
	 * Code of the tree now in view, or empty when none is, in which case letter taps are ignored.
	 */
	private String currentCode;

	public Stage120(GameScene scene)
	{
		super(scene);
	}

	@Override
	protected void initRoom()
	{
		// Flags this room as the last stage for TopRoom.
		isLastStage = true;
		try
		{
			initSides();
			isHold = false;
			code2 = "XJKFAC";
			code1 = "BGDJZX";
			currentCode = "";
			clickedData = "";
			// Twelve letter keys in a three-column, four-row grid spaced about 67 units apart;
			// each carries its letter as data, which onAreaTouched appends to clickedData.
			buttons = new ArrayList<UnseenButton>()
			{
				{
					add(new UnseenButton(141, 171, 60, 62, getDepth(), "A"));
					add(new UnseenButton(209, 171, 60, 62, getDepth(), "B"));
					add(new UnseenButton(276, 171, 60, 62, getDepth(), "C"));

					add(new UnseenButton(141, 238, 60, 62, getDepth(), "D"));
					add(new UnseenButton(209, 238, 60, 62, getDepth(), "F"));
					add(new UnseenButton(276, 238, 60, 62, getDepth(), "G"));

					add(new UnseenButton(141, 305, 60, 62, getDepth(), "H"));
					add(new UnseenButton(209, 305, 60, 62, getDepth(), "J"));
					add(new UnseenButton(276, 305, 60, 62, getDepth(), "K"));

					add(new UnseenButton(141, 372, 60, 62, getDepth(), "X"));
					add(new UnseenButton(209, 372, 60, 62, getDepth(), "Y"));
					add(new UnseenButton(276, 372, 60, 62, getDepth(), "Z"));

				}
			};

			showLeft = new UnseenButton(5, 93, 111, 119, getDepth());
			showRight = new UnseenButton(362, 93, 111, 119, getDepth());

			// The left tree starts at -170, exactly its own width left of 0, and the right tree
			// starts at 480, so both begin out of view.
			leftTree = new StageSprite(-170, 166, 170, 316, getSkin("stage120/tree_left.png", 256, 512), getDepth());
			rightTree = new StageSprite(480, 166, 170, 316, getSkin("stage120/tree_right.png", 256, 512), getDepth());

			attachAndRegisterTouch(showLeft);
			attachAndRegisterTouch(showRight);

			attachChild(leftTree);
			attachChild(rightTree);

			super.initRoom();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float X, float Y)
	{
		try
		{
			// Only fresh presses count, and nothing responds while a tree animates or once
			// isLevelComplete is set.
			if(touchEvent.isActionDown() && !isHold && !isLevelComplete)
			{
				// Refuses a tree that is already shown or already solved.
				if(showLeft.equals(touchArea) && !showLeft.isSelected() && !leftTree.isSelected())
				{
					// If the other tree is in view but unsolved, slide it back to its start and
					// clear its shown flag, so only one code is active at a time.
					if(showRight.isSelected() && !rightTree.isSelected())
					{
						rightTree.registerEntityModifier(new MoveXModifier(0.25f, rightTree.getX(), StagePosition.applyH(480)));
						showRight.setSelected(false);
					}
					currentCode = code1;
					playClickSound();
					showLeft.setSelected(true);
					// Slides in to x 0 over a quarter second; the right tree stops at 310 so its
					// 170-wide sprite ends at 480.
					leftTree.registerEntityModifier(new MoveXModifier(0.25f, leftTree.getX(), StagePosition.applyH(0)));
					return true;
				}
				
				if(showRight.equals(touchArea) && !showRight.isSelected() && !rightTree.isSelected())
				{
					if(showLeft.isSelected() && !leftTree.isSelected())
					{
						leftTree.registerEntityModifier(new MoveXModifier(0.25f, leftTree.getX(), StagePosition.applyH(-170)));
						showLeft.setSelected(false);
					}
					currentCode = code2;
					playClickSound();
					showRight.setSelected(true);
					rightTree.registerEntityModifier(new MoveXModifier(0.25f, rightTree.getX(), StagePosition.applyH(310)));
					return true;
				}

				// Letter keys only do anything while a tree is shown.
				if(currentCode.length() >0)
				{
					for(UnseenButton btn : buttons)
					{
						if(btn.equals(touchArea))
						{
							clickedData += btn.getData();
							playClickSound();

							// Uses contains rather than equals, so earlier wrong letters never
							// need clearing: any taps followed by the six letters of the active
							// code still match.
							if(clickedData.contains(currentCode))
							{
								if(currentCode.equals(code1))
								{
									// Set before the slide is registered so the finish callback of
									// either tree's slide sees this one as solved.
									leftTree.setSelected(true);
									// A solved left tree crosses the screen to x 480 over one
									// second.
									leftTree.registerEntityModifier(new MoveXModifier(1, leftTree.getX(), StagePosition.applyH(480), new IEntityModifier.IEntityModifierListener()
									{
										@Override
										public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
										{
											isHold = true;
											playSuccessSound();
										}

										@Override
										public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
										{
											isHold = false;
											if(leftTree.isSelected() && rightTree.isSelected())
												openDoors();
										}
									}));
									// Clearing both shown flags and currentCode lets the other
									// tree be shown next and stops further letter taps from
									// matching.
									showLeft.setSelected(false);
									showRight.setSelected(false);
									currentCode = "";
								}
								else if(currentCode.equals(code2))
								{
									rightTree.setSelected(true);
									// A solved right tree exits left to -174, past its own
									// 170-unit width.
									rightTree.registerEntityModifier(new MoveXModifier(1, rightTree.getX(), StagePosition.applyH(-174), new IEntityModifier.IEntityModifierListener()
									{
										@Override
										public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
										{
											isHold = true;
											playSuccessSound();
										}

										@Override
										public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
										{
											isHold = false;
											if(leftTree.isSelected() && rightTree.isSelected())
												openDoors();
										}
									}));
									showLeft.setSelected(false);
									showRight.setSelected(false);
									currentCode = "";
								}
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
		}
		// Every path that does not return early, including swallowed exceptions, falls through to
		// TopRoom's handler.
		return super.onAreaTouched(touchEvent, touchArea, X, Y);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent touchEvent)
	{
		try
		{
			if(touchEvent.isActionMove())
			{
			}
			if(touchEvent.isActionUp())
			{
			}
		}
		catch(Exception e)
		{
		}
		// Passes every scene touch on to TopRoom.
		return super.onSceneTouchEvent(pScene, touchEvent);
	}
}
