/*
 * Runs a room where a button sends an arrow sliding to two listed points in turn and then back,
 * showing one pair of points per press. A code tab opens the doors when its code is verified.
 * doMove builds the animation sequence, and its finishing listener advances posIndex and clears
 * isMove; onAreaTouched checks isMove and ignores every touch while the arrow is moving.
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
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage99 extends TopRoom implements ICodeTabListener {
	
	private StageSprite arrow;
	
	/**
	 * Points are read in pairs starting at even indices, so the list length must stay even for
	 * posIndex + 1 to stay in range.
	 */
	private ArrayList<MyPointF> positions;
	
	private UnseenButton showTab, startWork;
	
	private CodeTab tab;
	
	private boolean isMove;
	
	private int posIndex;

	public Stage99(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides();
		
		isMove = false;
		posIndex = 0;
		
		positions = new ArrayList<MyPointF>() {
			{
				add(new MyPointF(108, 98));
				add(new MyPointF(167, 98));
				add(new MyPointF(253, 98));
				add(new MyPointF(225, 98));
				add(new MyPointF(284, 98));
				add(new MyPointF(137, 98));
				add(new MyPointF(313, 98));
				add(new MyPointF(232, 98));
			}
		};
		
		arrow = new StageSprite(108, 98, 25, 25, getSkin("stage99/Point.png", 64, 64), getDepth());
		
		startWork = new UnseenButton(363, 217, 90, 95, getDepth());
		
		tab = new CodeTab(mainScene, this, this, "1052514");
		
		showTab = new UnseenButton(28, 227, 73, 73, getDepth());
		
		attachAndRegisterTouch(showTab);
		attachChild(arrow);
		attachAndRegisterTouch(startWork);

		super.initRoom();
	}
	
	private void doMove() {
		isMove = true;
		// The sequence runs 0.5 s to the first point of the pair, 0.5 s to the second, a 0.75 s
		// pause, then a 0.15 s return to scaled x 108.
		arrow.registerEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(0.5f, arrow.getX(), positions.get(posIndex).x),
				new MoveXModifier(0.5f, positions.get(posIndex).x, positions.get(posIndex + 1).x),
				new DelayModifier(0.75f),
				new MoveXModifier(0.15f, positions.get(posIndex + 1).x, StagePosition.applyH(108), new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// This advances to the next pair and wraps after the last one: with 8 points,
				// posIndex goes 0, 2, 4, 6, and then 6 + 2 equals 8, so it returns to 0.
				posIndex = posIndex + 2 == positions.size() ? 0 : posIndex + 2;
				isMove = false;
			}
		})
		));
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// While isMove is set, the tab buttons, the tab toggle and the start button are all
		// ignored.
		if (pSceneTouchEvent.isActionDown() && !isMove) {
			try {
			// Every accepted touch is offered to the tab's buttons before the show/hide and start
			// checks.
			tab.processButtonsClick(pTouchArea);
			if (showTab.equals(pTouchArea)) {
				if (tab.isVisible()) {
					tab.hide();
				} else {
					tab.show();
				}
				return true;
			} else if (startWork.equals(pTouchArea)) {
				doMove();
				playClickSound();
				return true;
			}
			} catch (Exception e) {

			}
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public void onCodeVerified() {
		openDoors();
	}

}
