/*
 * Shows a full-screen splash sprite and then moves to the main menu. After a 0.25-second delay,
 * the sprite's show() runs at the start of a 3-second hold. A 1-second fade from alpha 1 to 0
 * follows, and when it ends Constants.sceneManager switches to the main menu. Each step is started
 * from the listener of the step before, so they run strictly in order.
 */
package com.evvarel.doors100.scenes;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.vo.Constants;
import com.evvarel.doors100.vo.enums.TexturesEnum;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.util.modifier.IModifier;

public class PreviewScene extends Scene{

	private boolean isMenuLoaded;
	StageSprite previewSprite;

	public PreviewScene() {
		isMenuLoaded = false;
		previewSprite = new StageSprite(0, 0, 480, 800, TexturesEnum.PREVIEW_GIPNETIX_GAMES.getTextureRegion(),getZIndex());

		// Blending by source alpha is what lets the starting alpha of 0 and the later fade take
		// effect.
		previewSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		previewSprite.setAlpha(0.0f);

		previewSprite.registerEntityModifier(new SequenceEntityModifier( new DelayModifier(0.25f), 
				new DelayModifier(3f, new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
						previewSprite.show();
					}

					@Override
					public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
						// The fade is registered only when the hold finishes, so the menu appears
						// about 0.25 + 3 + 1 = 4.25 seconds after start.
						previewSprite.registerEntityModifier(
								new AlphaModifier(1, 1.0f, 0.0f, new IEntityModifier.IEntityModifierListener() {

									@Override
									public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

									}

									@Override
									public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
										Constants.sceneManager.setMainMenuScreen();										
									}
								}
								));
					}
				})));
		attachChild(previewSprite);

	}
}
