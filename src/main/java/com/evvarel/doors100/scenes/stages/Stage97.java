/*
 * Runs a room where four swords block a shield. Each sword is dragged sideways and disappears if
 * it is released far enough to the left, and once all four are gone the shield slides up. With the
 * shield up, a hidden button toggles a code tab, and correct entry of the tab's code opens the
 * doors through onCodeVerified. onAreaTouched picks the sword on touch-down, onSceneTouchEvent
 * moves and drops it, and a restart button puts the swords and the shield back.
 */
package com.evvarel.doors100.scenes.stages;

import android.graphics.PointF;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage97 extends TopRoom implements ICodeTabListener {
	
	private ArrayList<StageSprite> swords;
	
	/**
	 * currentItem is the sword being dragged, or null when none is. shiftX is the finger's offset
	 * from that sword's x when it was grabbed.
	 */
	private StageSprite currentItem, shield;
	
	private CodeTab tab;
	
	private float shiftX;
	
	private UnseenButton showTab, restartButton;

	public Stage97(GameScene mainScene) {
		super(mainScene);
	}
	
	@Override
	protected void initRoom() {
		initSides();
		
		shiftX = 0;
		currentItem = null;
		
		shield = new StageSprite(0, 0, 102, 299, getSkin("stage97/shield.png", 128, 512), getDepth());
		
		swords = new ArrayList<StageSprite>() {
			{
				add(new StageSprite(395, 147, 298, 51, getSkin("stage97/sword4.png", 512, 64), getDepth()));
				add(new StageSprite(395, 221, 298, 51, getSkin("stage97/sword3.png", 512, 64), getDepth()));
				add(new StageSprite(395, 296, 298, 51, getSkin("stage97/sword1.png", 512, 64), getDepth()));
				add(new StageSprite(395, 370, 298, 51, getSkin("stage97/sword2.png", 512, 64), getDepth()));
			}
		};
		
		tab = new CodeTab(mainScene, this, this, "3132");
		
		showTab = new UnseenButton(0, 221, 100, 100, getDepth());
		restartButton = new UnseenButton(195, 36, 84, 82, getDepth());
		
		attachAndRegisterTouch(showTab);
		attachChild(shield);
		for (StageSprite sw : swords) {
			// Each sword's start position is stored in its user data so that doRestart can put it
			// back.
			sw.setUserData(new PointF(sw.getX(), sw.getY()));
			attachAndRegisterTouch(sw);
		}
		attachAndRegisterTouch(restartButton);

		super.initRoom();
	}
	
	private void doRestart() {
		for (StageSprite sw : swords) {
			PointF startPos = (PointF) sw.getUserData();
			sw.setPosition(startPos.x, startPos.y);
			sw.show();
		}
		shield.registerEntityModifier(new MoveYModifier(0.3f, shield.getY(), 0));
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			try {
			// The tab controls respond only once the shield has risen above a scaled y of -10.
			// That happens partway through its 0.3-second slide to -100.
			if (shield.getY() < StagePosition.applyV(-10)) {
				// Every touch is passed to the tab first, before the show/hide, restart and sword
				// checks.
				tab.processButtonsClick(pTouchArea);
				if (showTab.equals(pTouchArea)) {
					if (tab.isVisible()) {
						tab.hide();
					} else {
						tab.show();
					}
					return true;
				}
			}
			if (restartButton.equals(pTouchArea)) {
				doRestart();
				playClickSound();
				return true;
			}
			for (StageSprite sw : swords) {
				// A hidden sword cannot be grabbed again until a restart shows it.
				if (sw.equals(pTouchArea) && !sw.isHide()) {
					currentItem = sw;
					// Keeping this offset stops the sword from jumping under the finger. For
					// example, touching x 450 on a sword at x 400 gives a shiftX of 50, and moving
					// the finger to x 300 puts the sword at 250.
					shiftX = pSceneTouchEvent.getX() - sw.getX();
					playClickSound();
					return true;
				}
			}
			} catch (Exception e) {

			}
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	private void checkShield() {
		boolean isUp = true;
		for (StageSprite sw : swords) {
			if (!sw.isHide()) {
				isUp = false;
			}
		}
		if (isUp) {
			shield.registerEntityModifier(new MoveYModifier(0.3f, shield.getY(), StagePosition.applyV(-100)));
		}
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionMove() && currentItem != null) {
			// Only x follows the finger while y stays fixed, so each sword slides along its own
			// row.
			currentItem.setPosition(pSceneTouchEvent.getX() - shiftX, currentItem.getY());
		}
		if (pSceneTouchEvent.isActionUp()) {
			if (currentItem != null) {
				// A sword released left of scaled x 210 is hidden; otherwise it stays where it was
				// dropped.
				if (currentItem.getX() < StagePosition.applyH(210)) {
					currentItem.hide();
				}
				checkShield();
			}
			// currentItem is cleared on every release, so later move events do nothing until a new
			// sword is grabbed.
			currentItem = null;
		}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}

	@Override
	public void onCodeVerified() {
		openDoors();
	}

}
