/*
 * Rope-and-mine room in which three mines hang on ropes, a boat crosses the top in a loop, and the
 * key appears where a mine hits the boat. Each frame redraws every rope from its fixed anchor to
 * its mine's centre and tests each mine against the boat. Tapping a rope's hidden cut area with
 * the scissors selected hides that rope and lifts its mine upward; once no rope is left, the mines
 * return to their start and the ropes reappear. Lines, mines and cut areas are matched by list
 * index, so the three lists must keep the same order and length.
 */
package com.evvarel.doors100.scenes.stages;

import android.graphics.PointF;

import com.evvarel.doors100.objects.StageLine;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage90 extends TopRoom
{
	private ArrayList<Line> lines;
	private ArrayList<UnseenButton> cutLines;
	private ArrayList<StageSprite> mines;
	private StageSprite boat;
	private StageSprite scissors;
	private StageSprite key;
	
	public Stage90(GameScene mainScene) {
		super(mainScene);
	}

	// init all objects, their positions and behaviors
	@Override
	protected void initRoom() {
		initSides();
		
		// init Local Vars
		final TextureRegion mineTex = getSkin("stage90/mine.png", 128, 128);
		
		// init ArrayObjects
		lines = new ArrayList<Line>() {{
			// Only the first point is kept as the rope's anchor; the second endpoint is
			// overwritten each frame with the matching mine's centre.
			add(new StageLine(63, 516, 0, 0, getDepth()));
			add(new StageLine(230, 561, 0, 0, getDepth()));
			add(new StageLine(409, 477, 0, 0, getDepth()));
		}};
		
		mines = new ArrayList<StageSprite>() {{
			add(new StageSprite(10, 283, 112, 104, mineTex, getDepth()));
			add(new StageSprite(185, 343, 112, 104, mineTex.deepCopy(), getDepth()));
			add(new StageSprite(354, 239, 112, 104, mineTex.deepCopy(), getDepth()));
		}};
		
		cutLines = new ArrayList<UnseenButton>() {{
			add(new UnseenButton(32, 381, 65, 167, getDepth()));
			add(new UnseenButton(207, 441, 65, 142, getDepth()));
			add(new UnseenButton(379, 337, 65, 122, getDepth()));
		}};
		
		// init objects
		boat = new StageSprite(480, 70, 152, 54, getSkin("stage90/boat.png", 256, 64), getDepth());
		key = new StageSprite(0, 0, 85, 40, getSkin("stage90/key.png", 128, 64), getDepth());
		// Hidden until a mine hits the boat; the touch handler ignores it while invisible.
		key.setVisible(false);
		scissors = new StageSprite(206, 375, 80, 53, getSkin("stage90/scissors.png", 128, 128), getDepth());
		
		// init modifiers
		boat.registerEntityModifier(new LoopEntityModifier(new MoveXModifier(3, StagePosition.applyH(480), StagePosition.applyH(-152))));
		
		// attach and register
		for (Line ln : lines) {
			ln.setLineWidth(3f);
			attachChild(ln);
		}
		
		for (StageSprite mn : mines) {
			// Start position saved here so updateMines can put each mine back after every rope is
			// cut.
			mn.setUserData(new PointF(mn.getX(), mn.getY()));
			attachChild(mn);
		}
		
		for (UnseenButton btn : cutLines) {
			attachAndRegisterTouch(btn);
		}

		attachChild(boat);
		attachAndRegisterTouch(key);
		attachAndRegisterTouch(scissors);
		
		super.initRoom();
	}
	
	// update per frame
	@Override
	public void onEnterFrame() {
		// update lines
		for (int i = 0; i < lines.size(); i++) {
			// Index i ties rope i to mine i, so the rope stays attached while its mine rises or is
			// reset.
			lines.get(i).setPosition(lines.get(i).getX1(), lines.get(i).getY1(), mines.get(i).getCenterX(), mines.get(i).getCenterY());
		}
		
		// get key
		if (!isLevelComplete)
		for (StageSprite mn : mines) {
			// The visibility check makes this happen once: after the first hit the boat is hidden,
			// so no later mine can move the key.
			if (mn.collidesWith(boat) && boat.isVisible()) {
				mn.setVisible(false);
				boat.setVisible(false);
				key.setPosition(boat.getX(), boat.getY());
				key.setVisible(true);
			}
		}
		
		super.onEnterFrame();
	}
	
	// touch handlers
	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float X, float Y) {
		// if down
		if (touchEvent.isActionDown()) {
			
			// get scissors
			if (scissors.equals(touchArea) && !isInventoryItem(scissors)) {
				addItem(scissors);
				return true;
			}
			
			// get key
			if (key.equals(touchArea) && !isInventoryItem(key) && key.isVisible()) {
				addItem(key);
				return true;
			}
			
			// open door by key
			if ((leftDoor.equals(touchArea) || rightDoor.equals(touchArea)) && isSelectedItem(key)) {
				hideSelectedItem();
				openDoors();
				playSuccessSound();
				return true;
			}
			
			// cut rope trap
			for (int i = 0; i < cutLines.size(); i++) {
				if (cutLines.get(i).equals(touchArea) && isSelectedItem(scissors)) {
					lines.get(i).setVisible(false);
					mines.get(i).registerEntityModifier(new MoveYModifier(0.5f, mines.get(i).getY(), StagePosition.applyV(-104), new IEntityModifier.IEntityModifierListener() {
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							updateMines();
						}
					}));
				}
			}
		}
		
		return super.onAreaTouched(touchEvent, touchArea, X, Y);
	}

	/**
	 * Runs when each lifted mine finishes rising; it resets only when no rope is still visible,
	 * that is after the last of the three is cut, moving each mine back to the point stored at
	 * init and showing its rope again.
	 */
	private void updateMines() {
		if (!isLevelComplete) {
			// needToRefresh
			boolean isNeedRefresh = true;
			for (Line ln : lines) {
				if (ln.isVisible())
					isNeedRefresh = false;
			}
			if (isNeedRefresh) for (int i = 0; i < lines.size(); i++) {
				final PointF pt = (PointF) mines.get(i).getUserData();
				mines.get(i).setPosition(pt.x, pt.y);
				lines.get(i).setVisible(true);
			}
		}
	}

	// win the level
	@Override
	public void passLevel() {
		// Hides everything except the key and doors once the level is passed.
		super.passLevel();
		
		// clear stage
		for (StageSprite mine : mines) {
			mine.hide();
		}
		for (Line ln : lines) {
			ln.setVisible(false);
		}
		boat.hide();
		scissors.hide();
	}
}
