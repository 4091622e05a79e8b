/*
 * A room with a code tab and seven colored balls that roll across the screen one at a time. The
 * player takes the grey ball from the takeBall area and uses it on the trap strip. Each use rolls
 * the next ball from off-screen to its matching stop in pts, holds it there for a second, then
 * rolls it off to the right. isLock blocks this room's own touch handling while a ball is moving,
 * and nextBall walks through the balls in list order. A verified code in the tab opens the doors.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;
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

public class Stage77 extends TopRoom implements ICodeTabListener{

	/**
	 * True while a ball is rolling; it is set right after the modifier is registered and cleared
	 * in the modifier's finish listener.
	 */
	private boolean isLock;
	private StageSprite greyBall;
	private UnseenButton trap;
	private UnseenButton takeBall;
	private ArrayList<StageSprite> balls;
	/**
	 * Stop x for each ball, matched to balls by index; the sixth stop is -53, the same x every
	 * ball starts at.
	 */
	private ArrayList<MyPointF> pts;
	/**
	 * Index of the ball the next trap use will roll; it wraps from 6 back to 0.
	 */
	private int nextBall;
	private CodeTab tab;
	private UnseenButton showTab;
	
	public Stage77(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();
		
		Constants.isPreludeDismiss = true;
		
		isLock = false;
		nextBall = 0;
		greyBall = new StageSprite(0, 0, 51, 51, getSkin("stage77/grey.png", 64, 64), getDepth());
		greyBall.setVisible(false);
		// All seven balls start off-screen to the left at x -53; colors repeat, so only list order
		// tells the copies apart.
		balls = new ArrayList<StageSprite>(){{
			add(new StageSprite(-53, 59, 51, 51, getSkin("stage77/red.png", 64, 64), getDepth()));
			add(new StageSprite(-53, 59, 51, 51, getSkin("stage77/red.png", 64, 64), getDepth()));
			add(new StageSprite(-53, 59, 51, 51, getSkin("stage77/green.png", 64, 64), getDepth()));
			add(new StageSprite(-53, 59, 51, 51, getSkin("stage77/green.png", 64, 64), getDepth()));
			add(new StageSprite(-53, 59, 51, 51, getSkin("stage77/blue.png", 64, 64), getDepth()));
			add(new StageSprite(-53, 59, 51, 51, getSkin("stage77/blue.png", 64, 64), getDepth()));
			add(new StageSprite(-53, 59, 51, 51, getSkin("stage77/blue.png", 64, 64), getDepth()));
		}};
		pts = new ArrayList<MyPointF>(){{
			add(new MyPointF(117, 59));
			add(new MyPointF(317, 59));
			add(new MyPointF(217, 59));
			add(new MyPointF(167, 59));
			add(new MyPointF(14, 59));
			add(new MyPointF(-53, 59));
			add(new MyPointF(367, 59));
		}};
		
		trap = new UnseenButton(0, 63, 480, 80, getDepth()); 
		takeBall = new UnseenButton(341, 403, 135, 133, getDepth());
		
		tab = new CodeTab(mainScene, this, this, "6245891");
		showTab = new UnseenButton(26, 248, 79, 94, getDepth());
		attachAndRegisterTouch(showTab); 
		
		attachAndRegisterTouch(greyBall);
		attachAndRegisterTouch(trap);
		attachAndRegisterTouch(takeBall);
		for(StageSprite spr : balls){ 
			attachChild(spr);
		}
		
		
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean ret = true; 
		// While locked, touches skip this block but still reach the base handler at the end.
		if(pSceneTouchEvent.isActionDown() && !isLock){
			try{
				// The tab gets every down touch first, so its own buttons respond whatever else
				// was hit.
				tab.processButtonsClick(pTouchArea);
				if(showTab.equals(pTouchArea)){
					if(!tab.isVisible()){
						tab.show();
					}else{
						tab.hide(); 
					}
					return ret;
				}else if(takeBall.equals(pTouchArea) && !isInventoryItem(greyBall)){
					addItem(greyBall);
					return ret;
				}else if(trap.equals(pTouchArea) && isSelectedItem(greyBall)){
					// The grey ball is used up from the selected slot before the roll starts.
					hideSelectedItem();
					
					// roll the next ball to its spot, pause, then roll it off to the right
					balls.get(nextBall).registerEntityModifier(new SequenceEntityModifier(
							new MoveXModifier(1, balls.get(nextBall).getX(), pts.get(nextBall).x),
							new DelayModifier(1),
							new MoveXModifier(1, pts.get(nextBall).x, StagePosition.applyH(480), new IEntityModifier.IEntityModifierListener() {
								
								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
									
								}
								
								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									isLock = false;
									// Moving the finished ball back to the left edge lets it roll
									// in again when its turn comes around.
									pItem.setPosition(StagePosition.applyH(-53), pItem.getY());
								
									nextBall++; 
									// For example, when the seventh ball (index 6) finishes,
									// nextBall becomes 7, equal to the list size, so it wraps to 0
									// and a red ball rolls next.
									if(nextBall == balls.size()){
										nextBall = 0;
									}
								}
							})));
					isLock = true;
				}
			}catch(Exception e){}
		}
		 
		ret = super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
		
		return ret;
	}

	
	@Override
	public void onCodeVerified() {
		// Called through ICodeTabListener when the tab reports a verified code.
		openDoors();
	}
}
