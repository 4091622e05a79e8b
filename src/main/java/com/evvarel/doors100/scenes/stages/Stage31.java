/*
 * Runs a cheese-laying puzzle with an animated rat. The player picks up the knife, uses it on the
 * cutting area to get a cheese item, and lays that item on one of five hidden slots. Laying a slot
 * out of order, or completing all five, starts eatCheese, which chains move animations so the rat
 * eats the visible pieces from the placed slot downward. After a wrong order the rat walks back
 * and play resumes; after all five it goes to the hole and the doors open. isRatEating blocks
 * every touch-down while the rat moves.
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
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage31 extends TopRoom {

	// Game objects
	private StageSprite knife;
	private StageSprite cheese;
	private UnseenButton takeCheese;
	/**
	 * Five slots, left to right, each hidden until cheese is laid there. The separate cheese
	 * sprite is the inventory item and also starts hidden.
	 */
	private ArrayList<StageSprite> cheeses;
	private StageSprite rat;

	private boolean isRatEating;
	private boolean isFinish;
	/**
	 * The slot the rat heads to next, or -1 once no visible piece is left to eat.
	 */
	private int currentCheeseIndex;

	public Stage31(GameScene pGameScene) {
		super(pGameScene);

	}

	@Override
	protected void initRoom() {
		initSides();

		isRatEating = false;
		isFinish = false;
		currentCheeseIndex = 0;

		knife = new StageSprite(0f, 397f, 57f, 62f, getSkin(
				"stage31/knife.png", 64, 64), getDepth());
		takeCheese = new UnseenButton(8f, 166f, 86f, 277f, getDepth());

		final TextureRegion cheeseTexture = getSkin("stage31/cheese.png", 64,
				64);
		cheeses = new ArrayList<StageSprite>() {
			{
				add(new StageSprite(131f, 502f, 51f, 51f, cheeseTexture,
						getDepth()));
				add(new StageSprite(186f, 480f, 51f, 51f,
						cheeseTexture.deepCopy(), getDepth()));
				add(new StageSprite(240f, 460f, 51f, 51f,
						cheeseTexture.deepCopy(), getDepth()));
				add(new StageSprite(294f, 448f, 51f, 51f,
						cheeseTexture.deepCopy(), getDepth()));
				add(new StageSprite(356f, 429f, 51f, 51f,
						cheeseTexture.deepCopy(), getDepth()));
			}
		};

		cheese = new StageSprite(0f, 0f, 51f, 51f, cheeseTexture.deepCopy(),
				getDepth());
		cheese.setVisible(false);
		rat = new StageSprite(440f, 402f, 143f, 57f, getSkin("stage31/mouse.png",
				256, 64), getDepth());

		attachAndRegisterTouch(knife);
		attachAndRegisterTouch(takeCheese);
		attachAndRegisterTouch(cheese);

		for (StageSprite ch : cheeses) {
			ch.setVisible(false);
			attachAndRegisterTouch(ch);
		}

		attachAndRegisterTouch(rat);

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() && !isRatEating) {
			try {
				if (knife.equals(pTouchArea) && !isInventoryItem(knife)) {
					addItem(knife);
					return true;
				}
				// Cheese can be taken only while the knife is selected and no cheese is already in
				// the inventory.
				if (takeCheese.equals(pTouchArea) && isSelectedItem(knife)
						&& !isInventoryItem(cheese)) {
					addItem(cheese);
					return true;
				}

				for (StageSprite ch : cheeses) {
					if (ch.equals(pTouchArea) && isSelectedItem(cheese)) {
						hideSelectedItem();
						ch.setVisible(true);

						// Cheese must be laid out in order, starting from the first one
						int index = cheeses.indexOf(ch);
						boolean isRight = true;
						// Checks every slot before the one just filled, and a single hidden
						// earlier slot makes the order wrong. Example: with slots 0 and 1 filled,
						// filling slot 3 finds slot 2 hidden.
						for (int i = index - 1; i > -1; i--) {
							if (!cheeses.get(i).isVisible()) {
								isRight = false;
								break;
							}
						}

						// On a wrong order the rat starts from the slot just filled. Every visible
						// piece, correctly laid ones included, gets eaten, so the row has to be
						// laid again.
						if (!isRight) {
							isRatEating = true;
							currentCheeseIndex = index;
							eatCheese();
							return true;
						}

						boolean isAllReady = true;
						for (StageSprite ch2 : cheeses) {
							if (!ch2.isVisible()) {
								isAllReady = false;
							}
						}

						// The rat walks down from the slot just filled. So laying slot 4 last
						// sends it through 4, 3, 2, 1 and 0 before the hole.
						if (isAllReady) {
							isRatEating = true;
							currentCheeseIndex = index;
							isFinish = true;
							eatCheese();
							return true;
						}
					}
				}

			} catch (Exception ignore) {
			}
		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea,
				pTouchAreaLocalX, pTouchAreaLocalY);
	}

	// The rat eats the visible cheese pieces one by one, then either goes
	// into the hole or returns to its start
	private void eatCheese() {
		try {
			// Each step moves the rat for half a second onto the current slot. The next step
			// starts only from the finish listener, so the moves run one after another rather than
			// all at once.
			if (currentCheeseIndex > -1) { 
				rat.registerEntityModifier(new MoveModifier(0.5F, rat.getX(),
						cheeses.get(currentCheeseIndex).getX(), rat.getY(),
						cheeses.get(currentCheeseIndex).getY(),
						new IEntityModifier.IEntityModifierListener() {

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier,
									IEntity pItem) {
								// The scan starts at the index just eaten, which is now hidden, so
								// it finds the nearest visible slot below. Example: after eating
								// slot 3 with slots 0 and 1 visible, the next target is 1, then 0,
								// then -1.
								cheeses.get(currentCheeseIndex).setVisible(
										false);
								boolean isChanged = false;
								for (int i = currentCheeseIndex; i > -1; i--) {
									if (cheeses.get(i).isVisible()) {
										currentCheeseIndex = i;
										isChanged = true;
										break;
									}
								}

								if (!isChanged) {
									currentCheeseIndex = -1;
								}

								eatCheese();
							}

						}));
			} else {
				// isFinish picks the ending: the walk to the hole followed by open doors, or a
				// one-second walk back to the start.
				if(isFinish){
					rat.registerEntityModifier(new MoveModifier(0.5F, rat.getX(),
							StagePosition.applyH(57f), rat.getY(), StagePosition.applyV(502f), 
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									rat.setFlippedVertical(true);
									openDoors();
									playSuccessSound();
								}

							}));
				} else {
					// The rat is mirrored while walking back and unmirrored on arrival. Only then
					// is isRatEating cleared, so touches work again.
					rat.setFlippedHorizontal(true);
					rat.registerEntityModifier(new MoveModifier(1f, rat.getX(),
							StagePosition.applyH(440f), rat.getY(), StagePosition.applyV(402f), 
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									rat.setFlippedHorizontal(false);
									isRatEating = false;									
								}

							}));
				}
			}
		} catch (Exception e) {
		}
	}

}
