/*
 * Runs a memory sequence puzzle. When the room starts, playWithMe slides six covers over the side
 * touch areas, locks input and steps the items sprite through the tiles of its sheet at 1.6-second
 * intervals, then hides it and slides the covers back. Each tap on a hidden button appends that
 * button's letter to clickedData. After six letters the string is compared with code: a match
 * opens the doors, and a miss replays the sequence. isLock is the shared gate that keeps taps out
 * while the sequence plays.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage56 extends TopRoom {

	/**
	 * Tiled sprite whose current tile index drives the shown sequence; it is set back to tile 0
	 * when each replay ends.
	 */
	private StageObject items;
	private ArrayList<StageSprite> covers;
	/**
	 * True while the covers and the sequence replay are running; onAreaTouched ignores taps until
	 * the end of the replay clears it.
	 */
	private boolean isLock;
	
	/**
	 * Letters tapped so far. It grows by one letter per tap and is cleared only when a replay
	 * ends, so a wrong six-letter entry is thrown away by the replay it triggers.
	 */
	private String clickedData;
	private String code;
	
	
	
	public Stage56(GameScene gameScene){
		super(gameScene);
	}
	
	@Override
	protected void initRoom() {
		initSides();
		isLock = false;
		clickedData = "";
		code = "ABCDEF";		
		
		// The letter on each area is what gets appended. With code "ABCDEF" the winning order is
		// left-bottom, right-top, left-middle, right-middle, right-bottom, left-top.
		buttons = new ArrayList<UnseenButton>(){
			{
				add(new UnseenButton(11, 160, 76, 80, getDepth(), "F"));
				add(new UnseenButton(11, 251, 76, 80, getDepth(), "C"));
				add(new UnseenButton(11, 343, 76, 80, getDepth(), "A"));
				add(new UnseenButton(387, 160, 76, 80, getDepth(), "B"));
				add(new UnseenButton(387, 251, 76, 80, getDepth(), "D"));
				add(new UnseenButton(387, 343, 76, 80, getDepth(), "E"));
			}
		};
		
		
		items = new StageObject(188, 243, 99, 92, getTiledSkin("stage56/items.png", 512, 256, 3, 2), 0, getDepth());
		
		TextureRegion coverTexture = getSkin("stage56/desk.jpg", 128, 128);
		// Covers start just off screen at x -97 and x 480 and are slid over the three button rows
		// on each side by playWithMe. Each cover after the first gets a deep copy of the texture
		// region.
		covers = new ArrayList<StageSprite>(){
			{
				add(new StageSprite(-97, 155, 97, 90, coverTexture, getDepth()));
				add(new StageSprite(-97, 249, 97, 90, coverTexture.deepCopy(), getDepth()));
				add(new StageSprite(-97, 343, 97, 90, coverTexture.deepCopy(), getDepth()));
				add(new StageSprite(480, 155, 97, 90, coverTexture.deepCopy(), getDepth()));
				add(new StageSprite(480, 249, 97, 90, coverTexture.deepCopy(), getDepth()));
				add(new StageSprite(480, 343, 97, 90, coverTexture.deepCopy(), getDepth()));
			}
		};
		
		for (StageSprite cover: covers){
			attachChild(cover);
		}
		
		attachChild(items);
		
		super.initRoom();
	}
	
	@Override
	protected void runRoom() {
		playWithMe();
		super.runRoom();
	}
	
	/**
	 * Left covers slide in to x 0 and right covers to 378, each over 0.25 s, and then the items
	 * sprite is shown.
	 */
	private void playWithMe(){
		isLock = true;
		for(int i = 0; i<3; i++){
			covers.get(i).registerEntityModifier(new MoveXModifier(0.25f, StagePosition.applyH(-97), 0));
		}		
		for(int i = 3; i<6; i++){
			covers.get(i).registerEntityModifier(new MoveXModifier(0.25f, StagePosition.applyH(480), StagePosition.applyH(378)));
		}		
		
		items.setVisible(true);
		// A single DelayModifier is reused for every step. When it finishes on any tile but the
		// last, the sprite advances and the same modifier is reset and registered again, so each
		// tile stays for 1.6 s. On the last tile the sequence ends, the covers slide back out and
		// input unlocks.
		items.registerEntityModifier(new DelayModifier(1.6f, 
				new IEntityModifier.IEntityModifierListener(){
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,	IEntity pItem) {
						if (items.getCurrentTileIndex()==items.getTextureRegion().getTileCount()-1){
							items.setVisible(false);
							items.setCurrentTileIndex(0);
							clickedData = "";
							int i;
							for(i = 0; i<3; i++){
								covers.get(i).registerEntityModifier(new MoveXModifier(0.25f, 0, StagePosition.applyH(-97)));
							}		
							for(i = 3; i<6; i++){
								covers.get(i).registerEntityModifier(new MoveXModifier(0.25f, StagePosition.applyH(378), StagePosition.applyH(480)));
							}		
							isLock = false;
						}
						else {
							items.nextTile();
							DelayModifier modifier = (DelayModifier)pModifier;
							modifier.reset();
							pItem.registerEntityModifier(modifier);
						}
					}
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {	
					}
				}));
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()&&!isLock&&!isLevelComplete){
			for (UnseenButton btn: buttons){
				if (btn.equals(pTouchArea)){
					clickedData = clickedData + btn.getData();
					playClickSound();					
					// The comparison waits until the entry is as long as the code, here six taps.
					// A mismatch locks input again and replays the sequence.
					if (clickedData.length()==code.length()){
						if (clickedData.equals(code)){
							openDoors();
							playSuccessSound();
						}
						else{
							playWrongSound();
							playWithMe();
						}
					}
					return true;
				}
			}	
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}
	
	@Override
	public void passLevel() {
		super.passLevel();
		// Removes the pending delay so the replay stops stepping tiles once the level is passed.
		items.clearEntityModifiers();
		items.hide();
	}
}
