/*
 * Runs a puzzle room in which nine ornaments and a star topper sit on a fir tree. Each is a tiled
 * sprite whose frame advances on every tap. After each tap, every object's current frame is
 * compared in list order against key. When all ten match, the tree and ornaments are hidden, the
 * doors open and later taps are ignored. Skipping the level through passLevel hides the same
 * sprites.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage104 extends TopRoom {
	private boolean isLevelComplete = false;
	
	/**
	 * Expected final tile index for each object, in the order the objects are added to balls. The
	 * tenth entry belongs to the star, which starts on tile 3 and must be tapped until it shows
	 * tile 2. The array needs at least as many entries as balls has.
	 */
	private int[] key = new int[] {2,1,0,2,1,0,2,1,0,2};
	
	private StageSprite spruce;
	private ArrayList<StageObject> balls;

	public Stage104(GameScene gameScene) {
		super(gameScene);
	}

	@Override
	protected void initRoom() {
		initSides();
		
		// mount the spruce
		
		spruce = new StageSprite(102, 208, 279, 393, getSkin("stage104/spruce.png", 512, 512), getDepth());
		attachChild(spruce);

		// mount all balls
		
		TiledTextureRegion ballsTexture = getTiledSkin("stage104/spheres.png", 128, 128, 2, 2);
		balls = new ArrayList<StageObject>();
		balls.add(new StageObject(155, 500, 38, 45, ballsTexture, 0, getDepth()));
		// Every ball after the first gets its own copy of the tiled region, so the tile each ball
		// shows is kept apart from the others.
		balls.add(new StageObject(225, 483, 38, 45, ballsTexture.deepCopy(), 0, getDepth()));
		balls.add(new StageObject(293, 456, 38, 45, ballsTexture.deepCopy(), 0, getDepth()));
		balls.add(new StageObject(226, 416, 38, 45, ballsTexture.deepCopy(), 0, getDepth()));
		balls.add(new StageObject(151, 385, 38, 45, ballsTexture.deepCopy(), 0, getDepth()));
		balls.add(new StageObject(203, 355, 38, 45, ballsTexture.deepCopy(), 0, getDepth()));
		balls.add(new StageObject(262, 325, 38, 45, ballsTexture.deepCopy(), 0, getDepth()));
		balls.add(new StageObject(187, 290, 38, 45, ballsTexture.deepCopy(), 0, getDepth()));
		balls.add(new StageObject(239, 255, 38, 45, ballsTexture.deepCopy(), 0, getDepth()));

		balls.add(new StageObject(200, 143, 80, 77, getTiledSkin("stage104/stars.png", 256, 256, 2, 2), 3, getDepth()));
		
		for (StageObject ball : balls) {
			attachAndRegisterTouch(ball);
		}
		
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
		
		// Once isLevelComplete is set, every later tap falls through to the parent handler.
		if (touchEvent.isActionDown() && !isLevelComplete) {
			try {
				for (StageObject ball : balls) {
					if (ball.equals(touchArea)) {
						ball.nextTile();
						
						// The check runs after every advance, so the puzzle completes on the very
						// tap that brings the last mismatched object onto its key tile.
						boolean isGameOver = true;
						for (int i = 0; i < balls.size(); i++) {
							if (balls.get(i).getCurrentTileIndex() != key[i]) {
								isGameOver = false;
								break;
							}
						}
						if (isGameOver) {
							for (StageObject sphere : balls) {
								sphere.hide();
							}
							spruce.hide();
							openDoors();
							isLevelComplete = true;
						} else {
							playClickSound();
						}
						
						return true;
					}
				}
			} catch (Exception e) {}
		}
		
		return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		if (touchEvent.isActionMove()) {
			
		}
		return super.onSceneTouchEvent(scene, touchEvent);
	}
	
	@Override
	public void passLevel() {
		super.passLevel();
		
		spruce.hide();
		
		for (StageObject ball : balls) {
			ball.hide();
		}
	}

}
