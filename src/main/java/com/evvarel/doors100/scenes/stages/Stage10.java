/*
 * A chain puzzle that ends with a key opening the doors. Dragging telega sideways into the gidrant
 * hotspot locks it and reveals gidrant_broken. Tapping gidrant_broken with the bucket selected
 * swaps the bucket for bucket_full. Tapping colb_full with bucket_full slides the key down, and
 * once the slide ends the key can be picked up and used on either door. Action-down taps go to
 * onAreaTouched, while drag moves and releases go to onSceneTouchEvent, and the two share the
 * selection and lock flags and the drag offset.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage10 extends TopRoom {

	private StageSprite colb_full;
	private UnseenButton gidrant;
	private StageSprite bucket;
	private StageSprite bucket_full;
	private StageSprite gidrant_broken;
	private StageSprite telega;
	private StageSprite key;
	/**
	 * Set once telega reaches the hotspot and never cleared, so the cart cannot be picked up
	 * again.
	 */
	private boolean isTelegaLocked;
	private boolean isTelegaSelected;
	/**
	 * Finger-to-sprite offset taken on press. It keeps telega from jumping so its origin sits
	 * under the finger.
	 */
	private float shiftX;
	private float shiftY;
	/**
	 * Becomes true only when the key's slide animation finishes, so the key cannot be taken while
	 * it is still moving.
	 */
	private boolean isKeyReady;

	public Stage10(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();

		isTelegaLocked = false;
		isTelegaSelected = false;
		isKeyReady = false;

		// colb_full is registered for touch while hidden. Its branch tests only the selected item
		// and not visibility, so the hidden area still takes the full bucket.
		colb_full = new StageSprite(365.4f, 111, 95, 186, getSkin(
				"stage10/colb_full.jpg", 128, 256), getDepth());
		colb_full.setVisible(false);

		key = new StageSprite(396.4f, 250, 44, 23, getSkin(
				"stage10/key.png", 64, 32), getDepth());

		gidrant_broken = new StageSprite(0, 181.4f, 136, 336, getSkin(
				"stage10/sparkle.jpg", 256, 512), getDepth());
		// Starts fully transparent as well as hidden. show() is left to bring it in when the cart
		// hits the hotspot.
		gidrant_broken.setAlpha(0.0f);
		gidrant_broken.setVisible(false);

		telega = new StageSprite(332, 378, 211, 111, getSkin(
				"stage10/telega.png", 256, 128), getDepth());

		bucket = new StageSprite(400, 509, 70, 78, getSkin(
				"stage10/bucket.png", 128, 128), getDepth());

		bucket_full = new StageSprite(0, 0, 56, 80, getSkin(
				"stage10/bucket_full.png", 128, 128), getDepth());
		bucket_full.setVisible(false);

		gidrant = new UnseenButton(13, 337, 78, 147, getDepth());

		attachAndRegisterTouch(colb_full);

		attachChild(gidrant);

		attachAndRegisterTouch(key);

		attachAndRegisterTouch(gidrant_broken);

		attachAndRegisterTouch(telega);

		attachAndRegisterTouch(bucket);

		attachAndRegisterTouch(bucket_full);

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent,
			Scene.ITouchArea touchArea, float x, float y) {
		if (touchEvent.isActionDown()) {
			try {
				if (telega.equals(touchArea) && !isTelegaLocked
						&& !isTelegaSelected) {
					isTelegaSelected = true;
					// For example, pressing at x=400 with telega at x=332 gives shiftX=68. Moving
					// the finger to x=300 then places telega at x=232.
					shiftX = touchEvent.getX() - telega.getX();
					shiftY = touchEvent.getY() - telega.getY();
					playClickSound();
					return true;
				} else if (bucket.equals(touchArea) && !isInventoryItem(bucket)
						&& bucket.isVisible()) {
					addItem(bucket);
					return true;
				} else if (gidrant_broken.equals(touchArea)
						&& gidrant_broken.isVisible()
						&& isSelectedItem(bucket)) {
					removeSelectedItem();
					addItem(bucket_full);
					bucket_full.setVisible(true);
					return true;
				} else if (colb_full.equals(touchArea)
						&& isSelectedItem(bucket_full)) {
					removeSelectedItem();
					colb_full.setVisible(true);
					// Slides the key from its current y to the scaled y of 122 over 2 seconds, and
					// the listener marks it ready when the slide ends.
					key.registerEntityModifier(new MoveYModifier(2, key.getY(),
							StagePosition.applyV(122),
							new IEntityModifier.IEntityModifierListener(){

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									isKeyReady = true;
								}
							}));
					return true;
				} else if (key.equals(touchArea) && !isInventoryItem(key)
						&& isKeyReady) {
					addItem(key);
					// Cleared so that a later tap on the key's area does nothing once it is in the
					// inventory.
					isKeyReady = false;
					return true;
				} else if ((leftDoor.equals(touchArea) || rightDoor
						.equals(touchArea)) && isSelectedItem(key)) {
					openDoors();
					playSuccessSound();
					return true;
				}
			} catch (Exception e) {

			}
		}
		return super.onAreaTouched(touchEvent, touchArea, x, y);
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		if (touchEvent.isActionMove()) {
			try {
				if (isTelegaSelected) {
					// Only the x coordinate follows the finger, so the cart keeps its own y and
					// moves along a horizontal track.
					telega.setPosition(touchEvent.getX() - shiftX,
							telega.getY());
					// The collision is tested on every move event. The first hit ends the drag,
					// hides the cart and reveals the broken hydrant.
					if (telega.collidesWith(gidrant)) {
						isTelegaSelected = false;
						isTelegaLocked = true;
						telega.hide();
						gidrant_broken.setVisible(true);
						gidrant_broken.show();
						playSuccessSound();
						// Returning here skips the base scene handler for this move event.
						return true;
					}
				}
			} catch (Exception e) {

			}
		}

		if (touchEvent.isActionUp()) {
			// Any release ends a drag, even one that started outside the cart.
			isTelegaSelected = false;
		}

		return super.onSceneTouchEvent(scene, touchEvent);
	}

}
