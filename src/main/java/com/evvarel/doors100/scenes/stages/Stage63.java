/*
 * Runs a room in which the vase must be dragged onto a shelf, the stone taken from one spot and
 * placed on the floor, and the device shaken. The shake tips the vase off the shelf. If the stone
 * is in place when the fall ends, the vase breaks into two halves and reveals a key, and touching
 * a door with the key selected opens the doors. Otherwise the vase lies on the floor until it is
 * put back and shaken again.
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
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage63 extends TopRoom {

	public Stage63(GameScene aGameScene) {
		super(aGameScene);
	}

	private StageSprite vase;
	private StageSprite key;
	private UnseenButton putVase;
	private StageSprite stone;
	private StageObject vasePart1;
	private StageObject vasePart2;
	private UnseenButton takeStone;
	private UnseenButton putStone;
	private float shiftX;
	private float shiftY;
	/**
	 * True while the vase is being dragged; only move events in that state reposition it.
	 */
	private boolean isVaseTouched;
	/**
	 * Blocks a second fall while one is running, and is reset when a fall ends without the stone
	 * in place.
	 */
	private boolean isVaseDropped;
	/**
	 * Once set, the stone can be neither taken nor placed again, and a falling vase breaks.
	 */
	private boolean isStonePutted;

	@Override
	protected void initRoom() {
		this.initSides();

		this.vase = new StageSprite(390, 199, 64, 112, this.getSkin(
				"stage63/vase.png", 64, 128), this.getDepth());
		this.stone = new StageSprite(0, 0, 87, 72, this.getSkin(
				"stage63/stone.png", 128, 128), this.getDepth());
		this.takeStone = new UnseenButton(14, 435, 152, 150, this.getDepth());
		this.putStone = new UnseenButton(182, 440, 269, 150, this.getDepth());
		this.putVase = new UnseenButton(357, 49, 64, 112, this.getDepth());
		this.key = new StageSprite(295, 414, 50, 54,
				this.getSkin("stage63/key_gold.png", 64, 64), this.getDepth());
		// Both halves use the vase texture split into two tiles, the top tile and the bottom tile,
		// turned to lie on their sides.
		this.vasePart1 = new StageObject(185, 445, 64, 63,
				this.getTiledSkin("stage63/vase.png", 64, 128, 1, 2), 0,
				this.getDepth());
		this.vasePart2 = new StageObject(373, 455, 64, 63,
				this.getTiledSkin("stage63/vase.png", 64, 128, 1, 2), 1,
				this.getDepth());

		this.key.setVisible(false);
		this.stone.setVisible(false);

		this.vasePart1.setRotation(-90);
		this.vasePart1.setVisible(false);
		this.vasePart2.setRotation(90);
		this.vasePart2.setVisible(false);

		this.isVaseTouched = false;
		this.isStonePutted = false;
		this.isVaseDropped = false;

		this.shiftX = 0;
		this.shiftY = 0;

		this.attachAndRegisterTouch(this.vase);
		this.attachAndRegisterTouch(this.stone);

		this.attachAndRegisterTouch(this.takeStone);
		this.attachAndRegisterTouch(this.putStone);
		this.attachAndRegisterTouch(this.key);

		this.attachChild(this.vasePart1);
		this.attachChild(this.vasePart2);
		this.attachChild(this.putVase);

		super.initRoom();
	}

	@Override
	public void onEnterFrame() {

		// Exact equality holds because a release over the shelf snaps the vase to the shelf's own
		// coordinates.
		if (Constants.IS_SHAKE && this.vase.getX() == this.putVase.getX()
				&& this.vase.getY() == this.putVase.getY() && !isVaseDropped) {
			// The vase is moved sideways and laid on its side before it falls to y 380 over two
			// seconds.
			this.vase.setPosition(StagePosition.applyH(291), this.vase.getY());
			this.vase.setRotation(-90);

			this.vase.registerEntityModifier(new MoveYModifier(2,
					this.vase.getY(), StagePosition.applyV(380),
					new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(
								IModifier<IEntity> aModifier, IEntity aItem) {
						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> aModifier, IEntity aItem) {
							// isStonePutted is read when the fall ends, so a stone placed during
							// the two-second fall still breaks the vase.
							if (isStonePutted) {
								aItem.setVisible(false);
								vasePart1.setVisible(true);
								vasePart2.setVisible(true);

								key.setVisible(true);
							} else {
								// Only the flag resets here, so the vase stays on its side on the
								// floor and must be dragged back to the shelf before another shake
								// drops it.
								isVaseDropped = false;
							}
						}
					}));

			this.isVaseDropped = true;
		}

		super.onEnterFrame();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {

		boolean isAreaClicked = true;

		if (pSceneTouchEvent.isActionDown()) {

			// The key is used up from the inventory and the doors open.
			if ((this.leftDoor.equals(pTouchArea) || this.rightDoor
					.equals(pTouchArea)) && this.isSelectedItem(this.key)) {

				this.removeSelectedItem();

				this.openDoors();
				this.playSuccessSound();

				return isAreaClicked;
			} else if (this.key.equals(pTouchArea)
					&& !this.isInventoryItem(this.key) && this.key.isVisible()) {
				this.addItem(this.key);
				return isAreaClicked;
			} else if (this.vase.equals(pTouchArea) && this.vase.isVisible()) {
				this.isVaseTouched = true;
				this.vase.setRotation(0);

				this.shiftX = pSceneTouchEvent.getX() - this.vase.getX();
				this.shiftY = pSceneTouchEvent.getY() - this.vase.getY();

				this.playClickSound();

				return isAreaClicked;
			} else if (this.takeStone.equals(pTouchArea)
					&& !this.isInventoryItem(this.stone) && !isStonePutted) {
				this.addItem(this.stone);

				return isAreaClicked;
			} else if (this.putStone.equals(pTouchArea)
					&& this.isSelectedItem(this.stone) && !isStonePutted) {

				// The stone leaves the inventory and appears on the floor at x 276, y 446, where
				// the vase will land.
				this.stone.setPosition(StagePosition.applyH(276),
						StagePosition.applyV(446));
				this.hideSelectedItem();
				this.stone.setVisible(true);
				this.playSuccessSound();

				this.isStonePutted = true;

				// The new z-indexes take effect only after the main scene is re-sorted, which
				// orders the stone, vase and key by these values.
				this.stone.setZIndex(this.getDepth());
				this.vase.setZIndex(this.getDepth());
				this.key.setZIndex(this.getDepth());

				mainScene.sortChildren();

				return isAreaClicked;
			}
		}

		isAreaClicked = super.onAreaTouched(pSceneTouchEvent, pTouchArea,
				pTouchAreaLocalX, pTouchAreaLocalY);

		return isAreaClicked;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		if (pSceneTouchEvent.isActionMove() && this.isVaseTouched) {
			this.vase.setPosition(pSceneTouchEvent.getX() - this.shiftX,
					pSceneTouchEvent.getY() - this.shiftY);
		}

		if (pSceneTouchEvent.isActionUp()) {

			// A release overlapping the shelf snaps the vase exactly onto it; otherwise it stays
			// where it was dropped.
			if (this.isVaseTouched && this.vase.collidesWith(this.putVase)) {
				this.vase.setPosition(this.putVase.getX(), this.putVase.getY());
			}

			this.isVaseTouched = false;
		}

		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}

}
