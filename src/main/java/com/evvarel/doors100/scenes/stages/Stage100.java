/*
 * The last room, where the doors open only when a code is entered on a CodeTab. The tab gets this
 * room as its listener and reports success through onCodeVerified. An invisible hotspot shows or
 * hides the tab, and every action-down is passed to the tab's button handling first.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage100 extends TopRoom implements ICodeTabListener {
	private CodeTab tab;
	private UnseenButton showTab;

	public Stage100(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();
		// Flags this room as the last stage for the base class.
		isLastStage = true;

		tab = new CodeTab(mainScene, this, this, "0597772");
		
		showTab = new UnseenButton(3, 231, 102, 110, getDepth());
		
		attachAndRegisterTouch(showTab);

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent touchEvent,
			final Scene.ITouchArea touchArea, final float x, final float y) {
		if (touchEvent.isActionDown()) {
			try {
				// This runs before the hotspot check on every press, so the tab's buttons are
				// handled whatever area was touched.
				tab.processButtonsClick(touchArea);
				
				if (showTab.equals(touchArea)){
					if (!tab.isVisible()) {
						tab.show();
					} else {
						tab.hide();
					}
					return true;
				}
			} catch (Exception e) {

			}
		}
		return super.onAreaTouched(touchEvent, touchArea, x, y);
	}

	@Override
	public void onCodeVerified() {
		// Called by the tab once the entered code matches the string given to it in initRoom.
		openDoors();
	}
}
