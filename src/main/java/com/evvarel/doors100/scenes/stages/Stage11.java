/*
 * Runs a claw game. Constants.ACC_X moves the rope sideways while the hook is idle. Tapping the
 * hook lowers it to maxHeight and raises it back to minHeight. At the bottom, the hook picks up a
 * nearby visible toy or, once it is shown, the key. A later press drops the carried item: a toy
 * that lands in the hole is hidden and counted, and the key landing there opens the doors.
 * onEnterFrame drives all motion from the shared flags isHookMotion and isMotionDown, and keeps
 * the hook and the carried item pinned to the rope end every frame.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage11 extends TopRoom {

	private StageSprite hook;
	private StageSprite rope;
	private StageSprite hookedToy;

	/**
	 * Invisible target area. An item whose drop ends overlapping it counts as delivered.
	 */
	private UnseenButton hole;

	private ArrayList<StageSprite> toys;
	private StageSprite key;

	/**
	 * isHookMotion is true while the hook travels. isMotionDown picks the direction and is set
	 * back to true once the hook returns to the top.
	 */
	private boolean isHookMotion;
	private boolean isMotionDown;

	private float maxHeight;
	private float minHeight;

	/**
	 * Number of toys delivered to the hole. When it reaches 4, grabbing the fifth toy reveals the
	 * key in that toy's place.
	 */
	private int hooked;

	public Stage11(GameScene gs) {
		super(gs);
	}

	@Override
	protected void initRoom() {
		initSides();
		Constants.isPreludeDismiss = true;

		isHookMotion = false;
		isMotionDown = true;
		hookedToy = null;

		hooked = 0;

		// Rope height limits in scaled units. The rope starts at the lower limit, which matches
		// its design height of 50.
		minHeight = StagePosition.applyV(50);
		maxHeight = StagePosition.applyV(416);

		hole = new UnseenButton(338, 433, 143, 94, getDepth());

		toys = new ArrayList<StageSprite>() {
			{
				add(new StageSprite(11, 441, 60, 74, getSkin("stage11/Toy_2.png", 128, 128), getDepth()));
				add(new StageSprite(75, 441, 60, 74, getSkin("stage11/toy_4.png", 128, 128), getDepth()));
				add(new StageSprite(140, 441, 60, 74, getSkin("stage11/toy_3.png", 128, 128), getDepth()));
				add(new StageSprite(203, 441, 60, 74, getSkin("stage11/toy_5.png", 128, 128), getDepth()));
				add(new StageSprite(268, 441, 60, 74, getSkin("stage11/toy_1.png", 128, 128), getDepth()));
			}
		};

		// StageSprite scales its size itself, so the rope is given the design height 50 (minHeight is
		// already scaled).
		rope = new StageSprite(25, 0, 33, 50, getSkin("stage11/cable.png", 64, 512), getDepth());
		hook = new StageSprite(0, 0, 80, 80, getSkin("stage11/clamp.png", 128, 128), getDepth());
		key = new StageSprite(0, 0, 40, 80, getSkin("stage11/key.png", 64, 128), getDepth());
		key.setVisible(false);

		attachChild(hole);
		attachChild(key);
		for (StageSprite toy : toys) {
			attachChild(toy);
		}
		attachChild(rope);
		attachAndRegisterTouch(hook);

		super.initRoom();
	}

	@Override
	public void onEnterFrame() {
		try {
			// The rope hangs from y 0, so its height is the y of its lower end. The hook sits
			// there, shifted 25 scaled units left of the rope's x.
			hook.setPosition(rope.getX() - StagePosition.applyH(25), rope.getHeight());

			if (hookedToy != null) {
				hookedToy.setPosition(hook.getX() + StagePosition.applyH(15), hook.getY() + StagePosition.applyV(32));
			}

			if (isHookMotion) {
				if (isMotionDown) {
					// going down
					if (rope.getHeight() < maxHeight) {
						// Lowers by 5 scaled units per frame. In design units, 50 + 5n first
						// reaches 416 at n = 74, which gives 420. The next frame clamps that
						// overshoot back to 416.
						rope.setSize(rope.getWidth(), rope.getHeight() + StagePosition.applyV(5));
					} else {
						isMotionDown = false;
						rope.setSize(rope.getWidth(), maxHeight);

						// Before the key is revealed only toys can be caught; afterwards only the
						// key can.
						if (!key.isVisible()) {
							for (StageSprite toy : toys) {
								if (toy.isVisible()) {
									// Measures the distance between the hook's and the toy's
									// top-left corners. The test passes below the larger of the
									// two scaled 30-unit radii, and the first toy in list order
									// within range is the one taken.
									double dist = Math.sqrt(Math.pow(hook.getX() - toy.getX(), 2) + Math.pow((double) hook.getY() - toy.getY(), 2));
									if (dist < StagePosition.applyH(30) || dist < StagePosition.applyV(30)) {
										hookedToy = toy;
										// With four toys already in the hole this is the last one,
										// so the key is placed where it stands.
										if (hooked == 4) {
											key.setPosition(toy.getX(), toy.getY());
											key.setVisible(true);
										}
										break;
									}
								}
							}
						} else {
							double dist = Math.sqrt(Math.pow(hook.getX() - key.getX(), 2) + Math.pow((double) hook.getY() - key.getY(), 2));
							if (dist < StagePosition.applyH(35) || dist < StagePosition.applyV(35)) {
								hookedToy = key;
							}
						}
					}
				} else {
					// going up
					if (rope.getHeight() > minHeight) {
						rope.setSize(rope.getWidth(), rope.getHeight() - StagePosition.applyV(5));
					} else {
						isMotionDown = true;
						isHookMotion = false;
						rope.setSize(rope.getWidth(), minHeight);
					}
				}
			} else {
				// An ACC_X value beyond 4 either way moves the rope 2 pixels per frame, unscaled.
				// This only happens while the hook is idle and the level is not complete, and only
				// within scaled x 25 to 395.
				if (Constants.ACC_X < -4 && !isLevelComplete && rope.getX() > StagePosition.applyH(25)) {
					rope.setPosition(rope.getX() - 2, rope.getY());
				}
				if (Constants.ACC_X > 4 && !isLevelComplete && rope.getX() < StagePosition.applyH(395)) {
					rope.setPosition(rope.getX() + 2, rope.getY());
				}
			}
		} catch (Exception e) {
		}
		super.onEnterFrame();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
			try {
				// A press on the idle hook with nothing carried starts the descent. With an item
				// carried and the hook idle, any press that reaches this handler drops the item
				// instead.
				if (hook.equals(pTouchArea) && !isHookMotion && hookedToy == null) {
					isHookMotion = true;
				} else if (hookedToy != null && !isHookMotion) {
					// Drops the item to scaled y 441 over one second. Whether it landed in the
					// hole is decided when the move ends, not when the press happens.
					hookedToy.registerEntityModifier(new MoveYModifier(1f, hookedToy.getY(), StagePosition.applyV(441), new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							if (hole.collidesWith(hookedToy)) {
								if (!hookedToy.equals(key)) {
									hookedToy.setVisible(false);
									hooked++;
								} else {
									key.setVisible(false);
									openDoors();
								}
							}
							// Cleared whether or not the item hit the hole, so a missed item is
							// released and the hook is free to descend again.
							hookedToy = null;
						}
					}));
				}
			} catch (Exception e) {

			}
		}

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

}
