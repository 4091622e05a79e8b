/*
 * Fly-swatting room: a fly loops forever along a fixed route while the player picks up a weapon
 * and taps the fly with it. Each swat checks what the fly overlaps. A cake it covers is hidden,
 * and covering the floor plate reveals the plate and uses up the weapon. The fly then restarts its
 * route from off screen. The code panel only answers once the plate is visible, and a correct
 * entry calls onCodeVerified, which opens the doors.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.MyPointF;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage20 extends TopRoom implements ICodeTabListener {
	private CodeTab tab;
	private UnseenButton showTab;
	private StageSprite weapon;
	private StageSprite fly;
	private StageSprite cake1;
	private StageSprite cake2;
	private StageSprite plate;

	/**
	 * Seventeen route points visited in order. The second pass swaps the stop at (213, 269) for
	 * (325, 490), next to the plate at (285, 495).
	 */
	private ArrayList<MyPointF> flyPositions;
	/**
	 * Kept so a swat can unregister the running chain before starting a new one.
	 */
	private SequenceEntityModifier flyModifier;
	/**
	 * Index of the route point the current leg moves toward.
	 */
	private int posIndex;

	/**
	 * Off-screen start, scaled by StagePosition, used to put the fly back after every swat.
	 */
	private float startFlyX;
	private float startFlyY;

	public Stage20(GameScene main) {
		super(main);
	}

	@Override
	protected void initRoom() {
		initSides();

		posIndex = 0;
		startFlyX = StagePosition.applyH(-82);
		startFlyY = StagePosition.applyV(70);

		flyPositions = new ArrayList<MyPointF>() {
			{
				// 1st
				add(new MyPointF(18, 64));
				add(new MyPointF(169, 65));
				add(new MyPointF(18, 191));
				add(new MyPointF(98, 323));
				add(new MyPointF(213, 269));
				add(new MyPointF(328, 388));
				add(new MyPointF(402, 281));
				add(new MyPointF(414, 102));
				add(new MyPointF(169, 65));

				add(new MyPointF(18, 64));
				add(new MyPointF(169, 65));
				add(new MyPointF(18, 191));
				add(new MyPointF(98, 323));
				add(new MyPointF(325, 490));
				add(new MyPointF(402, 281));
				add(new MyPointF(414, 102));
				add(new MyPointF(169, 65));
			}
		};

		// cake1 and cake2 sit close to route points (18, 191) and (402, 281), so the fly can
		// overlap them on its way.
		cake1 = new StageSprite(28, 209, 41, 31,
				getSkin("stage20/cake1.png", 64, 32), getDepth());

		cake2 = new StageSprite(414, 281, 38, 42,
				getSkin("stage20/cake2.png", 64, 64), getDepth());

		weapon = new StageSprite(30, 362, 39, 129,
				getSkin("stage20/weapon.png", 64, 128), getDepth());
		plate = new StageSprite(285, 495, 131, 53, getSkin(
				"stage20/plate_floor.png", 256, 64), getDepth());
		plate.setVisible(false);
		fly = new StageSprite(-82, 70, 57, 54,
				getSkin("stage20/fly.png", 64, 64), getDepth());

		tab = new CodeTab(mainScene, this, this, "1013");
		showTab = new UnseenButton(5, 350, 88, 82, getDepth());

		attachChild(showTab);
		registerTouchArea(showTab);

		attachAndRegisterTouch(weapon);
		attachAndRegisterTouch(fly);
		attachChild(cake1);
		attachChild(cake2);
		attachChild(plate);

		// Starts the endless route; each leg schedules the next one itself.
		goFly();

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean isConsume = true;

		if (pSceneTouchEvent.isActionDown()) {
			try {
				// The panel and its toggle stay inactive until a swat over the plate has revealed
				// it.
				if (plate.isVisible()) {
					tab.processButtonsClick(pTouchArea);

					if (showTab.equals(pTouchArea)) {
						if (!tab.isVisible()) {
							tab.show();
						} else {
							tab.hide();
						}
					}
				}
			} catch (Exception e) {

			}

			try {
				if (weapon.equals(pTouchArea)
						&& !isInventoryItem(weapon)) {
					// Shrinks the weapon to an inventory-sized box before handing it to addItem.
					weapon.setSize(StagePosition.applyH(50f), StagePosition.applyV(80));
					addItem(weapon);
				} else if (fly.equals(pTouchArea) && isSelectedItem(weapon)) {
					// Only what the fly overlaps at the moment of the tap is affected, and one
					// swat can hit more than one target.
					if (fly.collidesWith(cake1) && !cake1.isHide())
						cake1.hide();
					if (fly.collidesWith(cake2) && !cake2.isHide())
						cake2.hide();
					if (fly.collidesWith(plate) && !plate.isVisible()) {
						plate.setVisible(true);
						// The weapon leaves the inventory only on the plate hit, so the cakes can
						// be swatted with it first.
						removeSelectedItem();
					}

					// Without unregistering, the old chain would keep moving the fly and would
					// schedule its own next leg alongside the new one.
					fly.unregisterEntityModifier(flyModifier);
					fly.setPosition(startFlyX, startFlyY);
					posIndex = 0;
					goFly();
				} else {
					isConsume = super.onAreaTouched(pSceneTouchEvent,
							pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			} catch (Exception e) {
				isConsume = super.onAreaTouched(pSceneTouchEvent, pTouchArea,
						pTouchAreaLocalX, pTouchAreaLocalY);
			}
		} else {
			isConsume = super.onAreaTouched(pSceneTouchEvent, pTouchArea,
					pTouchAreaLocalX, pTouchAreaLocalY);

		}

		return isConsume;
	}

	private void goFly() {
		// One leg is a 0.7 s move from the fly's current position to the point at posIndex,
		// followed by a 2 s pause. The pause's finish listener advances the index and calls goFly
		// again, so the legs chain without a loop.
		flyModifier = new SequenceEntityModifier(new MoveModifier(0.7f, fly.getX(),
				flyPositions.get(posIndex).x, fly.getY(), flyPositions
						.get(posIndex).y), new DelayModifier(2,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						// Wraps after the last point: with 17 points, index 16 goes back to 0.
						posIndex = (posIndex + 1 == flyPositions.size()) ? 0
								: posIndex + 1;
						goFly();
					}

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {

					}
				}));

		fly.registerEntityModifier(flyModifier);
	}

	@Override
	public void onCodeVerified() {
		// Called by the code panel on a correct "1013".
		openDoors();
	}
}
