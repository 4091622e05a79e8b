/*
 * Gear-assembly room in which six gears are handed out one at a time from a tap area, and each
 * must be placed on the hidden slot carrying the same letter. Each gear keeps its full size in its
 * user data and is shrunk to at most 80 by 80 (scaled) while in inventory. Each slot keeps the
 * gear it holds in its user data, with null meaning empty. Placing a gear restores its size and
 * centres it on the slot's point, tapping a placed gear takes it back and frees its slot, and
 * every placement reruns the win check.
 */
package com.evvarel.doors100.scenes.stages;

import android.graphics.PointF;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.MyPointF;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage91 extends TopRoom
{
	/**
	 * List order is the hand-out order; partIndex points at the next gear to give.
	 */
	private ArrayList<StageSprite> parts;
	private ArrayList<ImprovedUnseenButton> placeHolders;
	private UnseenButton takePart;
	private int partIndex;
	
	public Stage91(GameScene mainScene) {
		super(mainScene);
	}

	// init all objects, their positions and behaviors
	@Override
	protected void initRoom() {
		initSides();
		
		// init Vars
		partIndex = 0;
		
		// init ArrayObjects
		parts = new ArrayList<StageSprite>() {{
			add(new StageSprite(0, 0, 140, 140, getSkin("stage91/gear_5.png", 256, 256), getDepth()).setObjData("A"));
			add(new StageSprite(0, 0, 161, 161, getSkin("stage91/gear_2.png", 256, 256), getDepth()).setObjData("B"));
			add(new StageSprite(0, 0, 115, 115, getSkin("stage91/gear_3.png", 128, 128), getDepth()).setObjData("C"));
			add(new StageSprite(0, 0, 91, 85, getSkin("stage91/gear_4.png", 128, 128), getDepth()).setObjData("D"));
			add(new StageSprite(0, 0, 105, 109, getSkin("stage91/gear_6.png", 128, 128), getDepth()).setObjData("E"));
			add(new StageSprite(0, 0, 234, 233, getSkin("stage91/gear_1.png", 256, 256), getDepth()).setObjData("F"));
		}};
		
		// place holders
		placeHolders = new ArrayList<ImprovedUnseenButton>() {{
			add(new ImprovedUnseenButton(240, 166, 68, 69, getDepth(), "A", new MyPointF(277, 203)));
			add(new ImprovedUnseenButton(48, 229, 68, 69, getDepth(), "B", new MyPointF(84, 266)));
			
			add(new ImprovedUnseenButton(40, 106, 68, 69, getDepth(), "C", new MyPointF(75, 144)));
			add(new ImprovedUnseenButton(160, 222, 68, 69, getDepth(), "D", new MyPointF(195, 259)));
			add(new ImprovedUnseenButton(350, 195, 68, 69, getDepth(), "E", new MyPointF(384, 230)));
			add(new ImprovedUnseenButton(114, 400, 68, 69, getDepth(), "F", new MyPointF(150, 436)));
		}};
		
		// take part
		takePart = new UnseenButton(288, 445, 171, 146, getDepth());
		
		// attach and register
		for (StageSprite pt : parts) {
			// Full size saved before any shrinking so that placing the gear can restore it.
			pt.setUserData(new PointF(pt.getWidth(), pt.getHeight()));
			pt.setVisible(false);
			attachAndRegisterTouch(pt);
		}
		
		for (UnseenButton ph : placeHolders) {
			// Null marks the slot as empty; placement stores the gear here.
			ph.setUserData(null);
			attachAndRegisterTouch(ph);
		}
		
		attachAndRegisterTouch(takePart);
		
		super.initRoom();
	}
	
	// touch handlers
	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float X, float Y) {
		// if tap
		if (touchEvent.isActionDown() && !isLevelComplete) {
			
			// take part
			if (takePart.equals(touchArea) && !mainScene.getInventory().isFull() && partIndex < parts.size() && !isInventoryItem(parts.get(partIndex))) {
				// limit size of sprite
				if (parts.get(partIndex).getWidth() > StagePosition.applyH(80)) parts.get(partIndex).setWidth(StagePosition.applyH(80));
				if (parts.get(partIndex).getHeight() > StagePosition.applyV(80)) parts.get(partIndex).setHeight(StagePosition.applyV(80));
				addItem(parts.get(partIndex));
				// Advances only after a gear is handed out, so the tap area gives each gear once
				// and stops after the sixth.
				partIndex++;
				return true;
			}
			
			// check if item is put on the place
			for (ImprovedUnseenButton place : placeHolders) {
				// Only an empty slot accepts a drop, and only while an inventory item is selected;
				// the cast below needs that item to carry a PointF size, which every gear does.
				if (place.equals(touchArea) && place.getUserData() == null && getSelectedItem() != null) {
					// put translate selected item
					final StageSprite item = getSelectedItem();
					hideSelectedItem();
					item.setVisible(true);
					// return previus size
					final PointF trueSize = (PointF) item.getUserData();
					item.setSize(trueSize.x, trueSize.y);
					// now re-position
					item.setPosition(place.getPos().x - item.getWidth()/2f, place.getPos().y - item.getHeight()/2f);
					
					// attach to place
					place.setUserData(item);
					checkTheWon();
					playClickSound();
					return true;
				}
			}

			// get item off the place
			for (StageSprite part : parts) {
				// A visible gear that is not in inventory is one lying on a slot; it is shrunk
				// again before going back to inventory, and a full inventory leaves it in place.
				if (part.equals(touchArea) && part.isVisible() && !mainScene.getInventory().isFull() && !isInventoryItem(part)) {
					// limit size of sprite
					if (part.getWidth() > StagePosition.applyH(80)) part.setWidth(StagePosition.applyH(80));
					if (part.getHeight() > StagePosition.applyV(80)) part.setHeight(StagePosition.applyV(80));
					
					// detach from place
					for (ImprovedUnseenButton place : placeHolders) {
						// Frees the one slot holding this gear so it can accept another.
						if (part.equals(place.getUserData())) {
							place.setUserData(null);
							break;
						}
					}
					
					addItem(part);
					return true;
				}
			}
		}

		return super.onAreaTouched(touchEvent, touchArea, X, Y);
	}

	/**
	 * Won only when all six slots hold a gear and each gear's letter equals its slot's; one empty
	 * or wrong slot keeps the doors shut.
	 */
	private void checkTheWon() {
		boolean isWon = true;
		for (ImprovedUnseenButton place : placeHolders) {
			if (place.getUserData() != null) {
				final StageSprite item = (StageSprite) place.getUserData();
				if (!item.getObjData().equals(place.getData()))
					isWon = false;
			} else isWon = false;
		}
		
		if (isWon) {
			openDoors();
			playSuccessSound();
		}
	}
	
	/**
	 * Slot that also carries the point on which a placed gear is centred, so a 140-wide gear on
	 * point x 277 starts at x 207.
	 */
	private class ImprovedUnseenButton extends UnseenButton
	{
		private MyPointF pos;

		private ImprovedUnseenButton(float pX, float pY, float pWidth, float pHeight, int index, String data, MyPointF pos) {
			super(pX, pY, pWidth, pHeight, index, data);
			this.pos = pos;
		}

		public MyPointF getPos() {
			return pos;
		}
	}
}
