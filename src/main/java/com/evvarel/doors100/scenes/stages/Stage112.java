/*
 * Runs a looping scene with no player input. A hook slides in carrying a box and releases it, and
 * the box falls onto a weight. While the box rests there, indicator lamps switch on one every 1.5
 * s until all nine are lit, and then the doors open. A robot sprite walks in and, depending on
 * Constants.isTiltLeft(), either turns back empty-handed and retries, or carries the box off,
 * after which the cycle restarts. Modifier listeners only set the shared CURRENT_STATE;
 * onEnterFrame reads it each frame, starts the matching step and parks it back at
 * STATE_IN_PROCESS.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage112 extends TopRoom {

	private boolean isBoxOnTheWeight;

	/**
	 * These are compared with == in onEnterFrame, which holds because CURRENT_STATE is only ever
	 * assigned these same constant objects.
	 */
	private static String STATE_SHOW_BOX = "1";
	private static String STATE_DROP_BOX = "2";
	private static String STATE_ROBOT_GO_TAKE_BOX = "3";
	private static String STATE_IN_PROCESS = "5";

	/**
	 * Holds the time in ms of the last lamp step; it is set when the box lands and again after
	 * each lamp.
	 */
	private long currentTime;

	/**
	 * This field is static, so it is shared across instances. initRoom resets it, because the
	 * listeners of an earlier visit go on setting it after the doors open; the 2 s delay below is
	 * what sets SHOW_BOX.
	 */
	private static String CURRENT_STATE = STATE_IN_PROCESS;

	/**
	 * Stage positions converted through StagePosition. The boxHook values place the box relative
	 * to the hook it is attached to, and boxTopY/boxBottomY are the start and end of the drop.
	 */
	private float boxTopY;
	private float boxBottomY;
	private float boxHookY;
	private float boxHookX;
	private float boxRobotY;
	private float boxRobotX;

	/**
	 * While this is true, onEnterFrame pins the box horizontally 59 units left of the robot.
	 */
	private boolean isBoxTaken;
	private boolean isMotion;

	private float hookX;

	private ArrayList<StageSprite> indicators;
	/**
	 * Counts the lit lamps; it returns to 0 in every frame the box is off the weight.
	 */
	private int indicatorIndex;

	private StageSprite box;
	private StageSprite hook;
	private StageSprite robot;

	public Stage112(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();
		isBoxTaken = false;
		isBoxOnTheWeight = false;
		isMotion = false;
		indicatorIndex = 0;
		currentTime = 0;
		CURRENT_STATE = STATE_IN_PROCESS;

		boxTopY = StagePosition.applyV(-90);
		boxBottomY = StagePosition.applyV(320);
		hookX = StagePosition.applyH(317);
		boxHookX = StagePosition.applyH(0);
		boxHookY = StagePosition.applyV(-180);
		boxRobotX = StagePosition.applyH(165);
		boxRobotY = StagePosition.applyV(86);

		final TextureRegion lightTexture = getSkin("stage112/indicator.png", 32, 32);

		// Nine lamps spaced 13.5 units apart; each lamp after the first gets its own copy of the
		// texture region.
		indicators = new ArrayList<StageSprite>() {
			{
				add(new StageSprite(325, 502, 20, 20, lightTexture, getDepth()));
				add(new StageSprite(338.5F, 502, 20, 20, lightTexture.deepCopy(), getDepth()));
				add(new StageSprite(352, 502, 20, 20, lightTexture.deepCopy(), getDepth()));
				add(new StageSprite(365.5F, 502, 20, 20, lightTexture.deepCopy(), getDepth()));
				add(new StageSprite(379, 502, 20, 20, lightTexture.deepCopy(), getDepth()));
				add(new StageSprite(392.5F, 502, 20, 20, lightTexture.deepCopy(), getDepth()));
				add(new StageSprite(406, 502, 20, 20, lightTexture.deepCopy(), getDepth()));
				add(new StageSprite(419.5F, 502, 20, 20, lightTexture.deepCopy(), getDepth()));
				add(new StageSprite(433, 502, 20, 20, lightTexture.deepCopy(), getDepth()));
			}
		};

		hook = new StageSprite(480, 0, 261, 108, getSkin("stage112/sley.png", 512, 128), getDepth());
		box = new StageSprite(0, -90, 114, 178, getSkin("stage112/bag.png", 128, 256), getDepth());
		robot = new StageSprite(-208, 342, 114, 244, getSkin("stage112/snowman.png", 256, 256), getDepth());

		for (StageSprite drawable : indicators) {
			drawable.setVisible(false);
			attachChild(drawable);
		}

		// The box starts as a child of the hook so it moves with it; it is moved to the scene when
		// released.
		hook.attachChild(box);
		attachChild(hook);
		attachChild(robot);

		// The modifier only waits: the first cycle starts 2 s after the room is built.
		robot.registerEntityModifier(new DelayModifier(2F, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				CURRENT_STATE = STATE_SHOW_BOX;
			}
		}));

		super.initRoom();
	}

	@Override
	public void onEnterFrame() {
		super.onEnterFrame();

        try {
		// New steps stop once the level is complete, but modifiers already running still finish.
		if (!isLevelComplete) {
			// Each signal is consumed in the same frame it is seen, so a step starts once per
			// signal.
			if (CURRENT_STATE == STATE_SHOW_BOX) {
				showBox();
				CURRENT_STATE = STATE_IN_PROCESS;
			}

			if (CURRENT_STATE == STATE_DROP_BOX) {
				dropBox();
				CURRENT_STATE = STATE_IN_PROCESS;
			}

			if (CURRENT_STATE == STATE_ROBOT_GO_TAKE_BOX) {
				robotTakeBoxAndBack();
				CURRENT_STATE = STATE_IN_PROCESS;
			}

			if (isBoxOnTheWeight) {
				// Example: the box lands at time t, and lamps light at about t+1.5 s, t+3 s and so
				// on, the ninth near t+13.5 s. The next tick, near t+15 s, opens the doors.
				if(System.currentTimeMillis() - currentTime > 1500) {
					currentTime = System.currentTimeMillis();

					if (indicatorIndex < indicators.size()) {
						indicators.get(indicatorIndex).setVisible(true);
						indicatorIndex++;
					} else {
						openDoors();
					}
				}
			} else {
				// Leaving the weight resets the count, so all nine lamps must light during one
				// stay; the robot's walk hides the lamps themselves.
				indicatorIndex = 0;
			}

			if (isBoxTaken) {
				// Only x is updated, so the box keeps its landed height while the robot carries
				// it.
				box.setPosition(robot.getX() - StagePosition.applyH(59), box.getY());
			}
		}
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	private void showBox() {
		// Re-parents the box onto the hook at the hook offset, because the previous cycle left it
		// in the scene wherever the robot dropped it.
		box.detachSelf();
		box.setPosition(boxHookX, boxHookY);
		hook.attachChild(box);

		// The hook slides to hookX in 0.5 s, releases the box into the scene at the drop point and
		// signals DROP_BOX. It then exits left over 1.5 s and jumps back to 480 for the next
		// cycle.
		hook.registerEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.5F, hook.getX(), hookX, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				box.detachSelf();
				box.setPosition(StagePosition.applyH(329), StagePosition.applyV(-90));
				attachChild(box);
				CURRENT_STATE = STATE_DROP_BOX;
			}
		}), new MoveXModifier(1.5F, hookX, StagePosition.applyH(-261), new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				hook.setPosition(StagePosition.applyH(480), hook.getY());
			}
		})));
	}

	private void dropBox() {
		// The box falls from where the hook left it, boxTopY, to boxBottomY in 0.5 s. The weight
		// timer starts when it lands.
		box.registerEntityModifier(new MoveYModifier(0.5F, boxTopY, boxBottomY, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				currentTime = System.currentTimeMillis();
				isBoxOnTheWeight = true;
				CURRENT_STATE = STATE_ROBOT_GO_TAKE_BOX;
			}
		}));
	}

	private void robotTakeBoxAndBack() {
        try {
            // When tilted left, the robot walks to 78 and back without reaching the box, then
            // signals this same state again. It keeps retrying while the box stays on the weight
            // and the lamps keep counting.
            if (Constants.isTiltLeft()) {
                robot.registerEntityModifier(new SequenceEntityModifier(new MoveXModifier(2F, StagePosition.applyH(-480), StagePosition.applyH(78)),
                        new MoveXModifier(1.25F, StagePosition.applyH(78), StagePosition.applyH(-480)),
                        new DelayModifier(0.25F, new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                CURRENT_STATE = STATE_ROBOT_GO_TAKE_BOX;
                            }
                        })));
            } else {
                // Otherwise the robot walks to 240 in 3.5 s. The pause that follows takes the box
                // off the weight and hides the lamps, then raises both sprites to the top depth,
                // snaps the robot to 144 and flips it. onEnterFrame then drags the box along as
                // the robot walks off.
                robot.registerEntityModifier(new SequenceEntityModifier(new MoveXModifier(3.5F, StagePosition.applyH(-480), StagePosition.applyH(240)),
                        new DelayModifier(0.25F, new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                isBoxOnTheWeight = false;
                                for (StageSprite drawable : indicators) {
                                    drawable.setVisible(false);
                                }
                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                box.setZIndex(getDepth());
                                robot.setZIndex(getDepth());
                                mainScene.sortChildren();

                                isBoxTaken = true;
                                robot.setPosition(StagePosition.applyH(144), robot.getY());
                                robot.setFlippedHorizontal(true);
                            }
                        }), new MoveXModifier(3.5F, StagePosition.applyH(144), StagePosition.applyH(-480)),
                        new DelayModifier(1F, new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                // Releasing the box and signalling SHOW_BOX starts a new cycle,
                                // and showBox fetches the box from wherever it ended.
                                isBoxTaken = false;
                                robot.setFlippedHorizontal(false);
                                CURRENT_STATE = STATE_SHOW_BOX;
                            }
                        })));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Touches change nothing in this room; both touch handlers only forward the event to the super
	 * class.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (pTouchEvent.isActionDown()) {
            }
        } catch (Exception ex) {
        }

		return super.onAreaTouched(pTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent pSceneTouchEvent) {
		try {
			if (pSceneTouchEvent.isActionMove()) {

			}
			if (pSceneTouchEvent.isActionUp()) {

			}
		}catch (Exception e) {

		}

		return super.onSceneTouchEvent(scene, pSceneTouchEvent);
	}
}
