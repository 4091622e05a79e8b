/*
 * A ten-box colour sequence puzzle. Each box press appends the box's colour name to inputCode, and
 * openBox compares the result with keyCode, a string of colour names. A press that makes inputCode
 * no longer part of keyCode starts a new sequence from that colour and closes every box. Reaching
 * keyCode exactly, while the key is hidden, plays showKey's animation, which puts the key in the
 * inventory. With the key selected, a door press opens the doors once.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage102 extends TopRoom {

	enum Color {
		RED, WHITE, GREEN, ORANGE, AZURE, BLUE, LIME, YELLOW, VINOUS, GRAY
	}

	private StageSprite redBoxOpen;

	private StageSprite whiteBoxOpen;

	private StageSprite greenBoxOpen;

	private StageSprite limeBoxOpen;

	private StageSprite blueBoxOpen;

	private StageSprite grayBoxOpen;

	private StageSprite yellowBoxOpen;

	private StageSprite orangeBoxOpen;

	private StageSprite azureBoxOpen;

	private StageSprite vinousBoxOpen;

	private Color currentOpenBox;

	/**
	 * Spelled from Color names in order, so the sequence here is BLUE, RED, YELLOW.
	 */
	private String keyCode = "BLUEREDYELLOW";

	private String inputCode = "";

	/**
	 * Maps each open-box sprite to its colour. It serves both to set up every box and to find the
	 * colour of the box that was pressed.
	 */
	private HashMap<StageSprite, Color> boxMap;

	private StageSprite key;

	public Stage102(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();

		redBoxOpen = new StageSprite(360, 158, 120, 95, getSkin(
				"stage102/red_box.jpg", 128, 128), getDepth());

		whiteBoxOpen = new StageSprite(240, 470, 89, 130, getSkin(
				"stage102/white_box.jpg", 128, 256), getDepth());

		greenBoxOpen = new StageSprite(133, 470, 107, 130, getSkin(
				"stage102/green_box.jpg", 128, 256), getDepth());

		limeBoxOpen = new StageSprite(0, 252, 121, 94, getSkin(
				"stage102/light-green.jpg", 128, 128), getDepth());

		blueBoxOpen = new StageSprite(328, 470, 152, 130, getSkin(
				"stage102/blue_box.jpg", 256, 256), getDepth());

		grayBoxOpen = new StageSprite(0, 345, 121, 125, getSkin(
				"stage102/gray_box.jpg", 128, 128), getDepth());

		yellowBoxOpen = new StageSprite(0, 470, 133, 133, getSkin(
				"stage102/yellow_box.jpg", 256, 256), getDepth());

		orangeBoxOpen = new StageSprite(360, 345, 120, 125, getSkin(
				"stage102/orange_box.jpg", 128, 128), getDepth());

		azureBoxOpen = new StageSprite(360, 252, 120, 94, getSkin(
				"stage102/azure_box.jpg", 128, 128), getDepth());

		vinousBoxOpen = new StageSprite(0, 158, 121, 95, getSkin(
				"stage102/vinous_box.jpg", 128, 128), getDepth());

		boxMap = new HashMap<StageSprite, Stage102.Color>() {
			{
				put(redBoxOpen, Color.RED);
				put(whiteBoxOpen, Color.WHITE);
				put(greenBoxOpen, Color.GREEN);
				put(limeBoxOpen, Color.LIME);
				put(blueBoxOpen, Color.BLUE);
				put(grayBoxOpen, Color.GRAY);
				put(yellowBoxOpen, Color.YELLOW);
				put(orangeBoxOpen, Color.ORANGE);
				put(azureBoxOpen, Color.AZURE);
				put(vinousBoxOpen, Color.VINOUS);
			}
		};

		// The boxes start hidden but are registered for touch, so a press on a box's area reveals
		// it.
		for (StageSprite box : boxMap.keySet()) {
			box.setVisible(false);
			attachAndRegisterTouch(box);
		}

		key = new StageSprite(61, 470, 50, 46, getSkin("stage102/key.png", 64,
				64), getDepth());
		// Standard alpha blending, so the key's transparent pixels and the alpha fades in showKey
		// blend with the room behind.
		key.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		key.setVisible(false);

		attachAndRegisterTouch(key);

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent,
			Scene.ITouchArea touchArea, float x, float y) {
		if (touchEvent.isActionDown()) {
			try {
				for (StageSprite box : boxMap.keySet()) {
					if (box.equals(touchArea)) {
						playClickSound();
						openBox(box);
						return true;
					}
				}
				// isLevelComplete prevents a second door press from repeating the opening and
				// removing another item.
				if ((leftDoor.equals(touchArea) || rightDoor.equals(touchArea))
						&& isSelectedItem(key) && !isLevelComplete) {
					openDoors();
					removeSelectedItem();
					playSuccessSound();
					return true;
				}
			} catch (Exception e) {

			}
		}
		return super.onAreaTouched(touchEvent, touchArea, x, y);
	}

	private void openBox(StageSprite box) {
		inputCode += boxMap.get(box).name();
		// Trace: BLUE gives "BLUE", RED gives "BLUERED", and YELLOW gives "BLUEREDYELLOW", which
		// equals keyCode and shows the key. Pressing BLUE twice gives "BLUEBLUE", which is not
		// contained, so inputCode restarts as "BLUE" and the second press still counts as a valid
		// start.
		if (!keyCode.contains(inputCode)) {
			inputCode = boxMap.get(box).name();
			for (StageSprite b : boxMap.keySet()) {
				b.setVisible(false);
			}
		} else if (keyCode.equals(inputCode) && !key.isVisible()) {
			showKey();
		}
		// The pressed box is shown last, so after a reset it is the only open box.
		box.setVisible(true);
	}

	private void showKey() {
		playSuccessSound();
		
		// The key scales and fades in over 0.5 s, holds for 1 s, then fades out over 0.25 s. The
		// listener shows it as the sequence starts, and after about 1.75 s it adds the key to the
		// inventory and restores full alpha so it can be seen there.
		key.registerEntityModifier(new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						key.setVisible(true);
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						addItem(key);
						key.setAlpha(1.0f);
					}
				}, new ParallelEntityModifier(new ScaleModifier(0.5f, 0.0f,
						1.0f), new AlphaModifier(0.5f, 0.0f, 1.0f)),
				new DelayModifier(1.0f),
				new AlphaModifier(0.25f, 1.0f, 0.0f)));

	}

}
