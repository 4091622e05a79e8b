/*
 * Runs a room in which water drains every frame and is raised by tapping hidden buttons in a set
 * order. The bottom buttons L and R must alternate, starting with L, while the water is low. The
 * top buttons accept B first and then alternate A and B once the water is high. Filling past a
 * threshold hides the water and bulb and opens the doors. clickedData records every accepted tap,
 * and its last letter decides which button counts next.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage64 extends TopRoom {

	public Stage64(GameScene aGameScene) {
		super(aGameScene);
	}

	private ArrayList<UnseenButton> bottomButtons;
	private ArrayList<UnseenButton> topButtons;
	private StageSprite water;
	private StageSprite bulb;
	/**
	 * Accepted button tags in order; a rejected tap adds nothing.
	 */
	private String clickedData;
	private float bottomBarrier;
	private float topBarrier;

	@Override
	protected void initRoom() {
		this.initSides();

		this.clickedData = "";

		this.water = new StageSprite(190, 390, 101, 206,
				this.getSkin("stage64/water.jpg", 128, 256), this.getDepth());
		this.bulb = new StageSprite(177, 173, 125, 245,
				this.getSkin("stage64/bulb.png", 128, 256), this.getDepth());
		
		this.bottomButtons = new ArrayList<UnseenButton>() {
			{
				this.add(new UnseenButton(11, 326, 96, 96, Stage64.this
						.getDepth(), "L"));
				this.add(new UnseenButton(371, 326, 96, 96, Stage64.this
						.getDepth(), "R"));
			}
		};

		this.topButtons = new ArrayList<UnseenButton>() {
			{
				this.add(new UnseenButton(11, 161, 96, 96, Stage64.this
						.getDepth(), "A"));
				this.add(new UnseenButton(371, 161, 96, 96, Stage64.this
						.getDepth(), "B"));
			}
		};
		
		// Turning half a turn around the top edge makes the sprite extend upward from y 390, so a
		// larger height shows a higher water level.
		this.water.setRotationCenterY(0);
		this.water.setHeight(StagePosition.applyV(50));
		this.water.setRotation(180);
		
		this.attachChild(this.water);
		this.attachChild(this.bulb);
				

		for (UnseenButton b : this.bottomButtons) {
			this.attachAndRegisterTouch(b);
		}
		
		for (UnseenButton b : this.topButtons) {
			this.attachAndRegisterTouch(b);
		}

		super.initRoom();
	}

	@Override
	public void onEnterFrame() {
		
		// The water drains by applyV(0.2) each frame until it reaches zero or the level is
		// complete.
		if( this.water.getHeight() > 0 && !this.isLevelComplete ) {
			this.water.setHeight( this.water.getHeight() - StagePosition.applyV(0.2f) );
		}
		
		super.onEnterFrame();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
		boolean isAreaClicked = true;

		if (pSceneTouchEvent.isActionDown() && !this.isLevelComplete) {
			// Bottom taps count only while the water is below applyV(125).
			if (this.water.getHeight() < StagePosition.applyV(125)) {
				for (UnseenButton b : this.bottomButtons) {
					if (b.equals(pTouchArea)) {
						// On an empty history only L counts, so R cannot start the sequence.
						if (this.clickedData.length() == 0) {
							if (b.getData().equals("L")) {
								this.water.setHeight( this.water.getHeight() + StagePosition.applyV(6) );
								this.clickedData += b.getData();
							}
						} else {
							// Tapping the same side twice in a row is ignored; each accepted tap
							// adds applyV(6).
							if (b.equals(pTouchArea)
									&& !b.getData().equals(
											Character.toString( this.clickedData.charAt( this.clickedData
													.length() - 1) ))) {
								this.water.setHeight( this.water.getHeight() + StagePosition.applyV(6) );
								this.clickedData += b.getData();
							}
						}

						// A touched bottom button consumes the event even when the tap is
						// rejected.
						return isAreaClicked;
					}
				}
			}
			
			
			// Top taps need water above applyV(110) and at least one accepted tap, so from 110 to
			// 125 both pairs count. For example, from 50, ignoring the drain, eleven bottom taps
			// reach 116.
			if( this.water.getHeight() > StagePosition.applyV(110) && this.clickedData.length() > 0 ) {
				for (UnseenButton b : this.topButtons) {
					if (b.equals(pTouchArea)) {
						
						// Right after a bottom tap only B counts; after that A and B must
						// alternate.
						if(Character.toString( this.clickedData.charAt( this.clickedData
								.length() - 1) ).equals("L") || Character.toString( this.clickedData.charAt( this.clickedData
										.length() - 1) ).equals("R") ) {
							if(b.getData().equals("B")) {
								this.water.setHeight( this.water.getHeight() + StagePosition.applyV(6) );
								this.clickedData += b.getData();
							}
						} else {
							if (!b.getData().equals( Character.toString( this.clickedData.charAt( this.clickedData
																			.length() - 1))  ) ) {
								this.water.setHeight(this.water.getHeight() + StagePosition.applyV(6));
								this.clickedData += b.getData();
							}
						}
						
						
						// Passing applyV(205) wins; from 116, ignoring the drain, that takes
						// sixteen more accepted top taps.
						if( this.water.getHeight() > StagePosition.applyV(205) ) {
							
							this.water.hide();
							this.bulb.hide();
							
							this.playSuccessSound();
							
							this.openDoors();
						}

						return isAreaClicked;
					}
				}
			}
		
		}

		isAreaClicked = super.onAreaTouched(pSceneTouchEvent, pTouchArea,
				pTouchAreaLocalX, pTouchAreaLocalY);

		return isAreaClicked;
	}

	
	@Override
	public void passLevel() {
		super.passLevel();
		
		this.water.hide();
		this.bulb.hide();
	}
}
