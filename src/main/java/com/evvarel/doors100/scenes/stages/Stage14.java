/*
 * Runs a dragon puzzle in which a hammer and a bow are picked up into the inventory. Using the
 * hammer on the rock area shows the light overlay and switches the dragon to tile 3. Using the bow
 * on the dragon at that tile then hides it and opens the doors. The dragon's tile index carries
 * its state, and tapping the gold only steps it forward briefly. Each branch of onAreaTouched
 * fires on press and returns early.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage14 extends TopRoom
{

	/**
	 * Invisible tap area that reacts only while the hammer is the selected item.
	 */
	private UnseenButton rock;
	private UnseenButton gold;
	private StageSprite lights;
	private StageSprite bow;
	private StageSprite blunt;
	private StageObject dragon;

	public Stage14(GameScene scene)
	{
		super(scene);
	}

	@Override
	protected void initRoom()
	{
		initSides();
		Constants.isPreludeDismiss = true;
		// Dragon sprite from a two-by-two tiled texture, starting on tile 0; tile 3 is the only
		// state in which the bow works.
		dragon = new StageObject(0, 275, 247, 256, getTiledSkin("stage14/dragon.png", 512, 512, 2, 2), 0, getDepth());

		bow = new StageSprite(390, 135, 93, 117, getSkin("stage14/bow_arrow.png", 128, 128), getDepth());
		blunt = new StageSprite(410, 272, 64, 206, getSkin("stage14/hammer.png", 64, 256), getDepth());

		// Full-screen overlay kept hidden until the rock is struck.
		lights = new StageSprite(0, 0, 480, 600, getSkin("stage14/light.png", 512, 1024), getDepth());
		lights.setVisible(false);
		rock = new UnseenButton(408, 70, 70, 70, getDepth());
		gold = new UnseenButton(0, 518, 266, 80, getDepth());

		attachAndRegisterTouch(dragon);
		attachAndRegisterTouch(gold);
		attachAndRegisterTouch(rock);
		attachAndRegisterTouch(bow);
		attachAndRegisterTouch(blunt);
		attachChild(lights);
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float X, float Y)
	{
		if(touchEvent.isActionDown() && !isLevelComplete)
		{
			try
			{
				// Resizing to 64 by 80 before addItem gives the item its inventory size, and the
				// isInventoryItem check stops a held item being picked up again.
				if(blunt.equals(touchArea) && !isInventoryItem(blunt))
				{
					blunt.setSize(StagePosition.applyH(64), StagePosition.applyV(80));
					addItem(blunt);
					playClickSound();
					return true;
				}
				if(bow.equals(touchArea) && !isInventoryItem(bow))
				{
					bow.setSize(StagePosition.applyH(64), StagePosition.applyV(80));
					addItem(bow);
					playClickSound();
					return true;
				}
				// Works only below tile 2: one tap moves the dragon from tile 0 to 1, and if it is
				// still below 2 after two seconds it returns to tile 0.
				if(gold.equals(touchArea) && dragon.getCurrentTileIndex() < 2)
				{
					dragon.nextTile();
					dragon.registerEntityModifier(new DelayModifier(2, new IEntityModifier.IEntityModifierListener()
					{
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
						{

						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
						{
							if(dragon.getCurrentTileIndex() < 2)
								dragon.setCurrentTileIndex(0);
						}
					}));
					playSuccessSound();
					return true;
				}
				// Jumps straight to tile 3 from any tile, which also ends the gold reaction
				// because 3 is not below 2.
				if(rock.equals(touchArea) && isSelectedItem(blunt))
				{
					removeSelectedItem();

					playSuccessSound();
					lights.setVisible(true);
					dragon.setCurrentTileIndex(3);

					return true;
				}
				// The bow only works after the rock step has set tile 3.
				if(dragon.equals(touchArea) && isSelectedItem(bow) && dragon.getCurrentTileIndex() == 3)
				{
					removeSelectedItem();
					dragon.hide();
					openDoors();
					playSuccessSound();
					return true;
				}
			}
			catch(Exception e)
			{
			}
		}
		// Unhandled touches and swallowed exceptions fall through to TopRoom's handler.
		return super.onAreaTouched(touchEvent, touchArea, X, Y);
	}

}
