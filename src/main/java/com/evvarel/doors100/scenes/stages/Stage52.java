/*
 * Works the same way as Stage5. An invisible button near the left edge shows or hides a code tab
 * built with a fixed code, every touch-down is offered to the tab, and a verified code opens the
 * doors.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage52 extends TopRoom implements ICodeTabListener {
	private CodeTab tab;
	private UnseenButton showTab;

	public Stage52(GameScene mainScene){
		super(mainScene);
	}

	protected void initRoom() {
		initSides();

		tab = new CodeTab(this.mainScene, this, this, "5226");
		showTab = new UnseenButton(2, 228, 107, 107, getDepth());
		attachAndRegisterTouch(showTab);
		
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown()) {
			try {
				// The tab sees each touch-down before the toggle check, whether or not it is open.
				tab.processButtonsClick(pTouchArea);

				if(showTab.equals(pTouchArea)) {
					if(tab.isVisible() == false) {
						tab.show();
					} else {
						tab.hide();
					}
				}
			} catch (Exception e) { }
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX,	pTouchAreaLocalY);
	}

	/**
	 * Called back by the tab once the entered code matches.
	 */
	public void onCodeVerified() {
		openDoors();
	}
}
