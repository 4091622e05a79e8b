/*
 * Base for one room of the game: the constructor starts an asynchronous load and installs touch
 * listeners on the shared GameScene, and subclasses build their content through the helpers here.
 * Touches go first to the master key controller and then to the overridable onAreaTouched and
 * onSceneTouchEvent. initSides cuts the walls, door frame and next-level button out of one stage
 * background atlas and places two doors over the opening. Textures from getSkin and getTiledSkin
 * are recorded so unloadTextures can free them. When the player's input matches the room code,
 * openDoors opens the doors and counts passed levels toward an interstitial ad.
 */
package com.evvarel.doors100.scenes;

import android.os.AsyncTask;

import com.appodeal.ads.Appodeal;
import com.evvarel.doors100.MainActivity;
import com.evvarel.doors100.objects.Door;
import com.evvarel.doors100.objects.FadeInScene;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.objects.shop.MasterKeyController;
import com.evvarel.doors100.vo.Constants;
import com.evvarel.doors100.vo.enums.SoundsEnum;
import com.evvarel.doors100.vo.factories.TextureFactory;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Subclasses override onAreaTouched, onSceneTouchEvent, initRoom and runRoom. The listeners set in
 * the constructor reach these overrides through the private handle methods.
 */
public class TopRoom implements GameScenes, IOnAreaTouchListener, IOnSceneTouchListener {
	private MasterKeyController masterKeyController;
	protected String TAG = this.getClass().getSimpleName();
	/**
	 * Static and replaced by every constructor and every unloadTextures call, so it holds only
	 * textures recorded since the latest of those.
	 */
	protected static ArrayList<ITexture> clearList;
	protected GameScene mainScene;
	protected ArrayList<UnseenButton> buttons;
	/**
	 * Counter handed out by getDepth. Each call returns the current value, then increments it.
	 */
	private int depth;
	protected int currentViewIndex;

	// sides
	protected StageSprite[] sides;
	protected Door leftDoor, rightDoor;
	protected StageSprite nextLevelButton;
	protected boolean isLevelComplete, isLastStage,
			isStageFinish, isMissionsBanner;
	private boolean isRoomLoaded;
	/**
	 * Two depth values reserved in initSides right after the doors, for subclasses that add extra
	 * door sprites.
	 */
	protected int extraDoorLeftDepth, extraDoorRightDepth;
	protected String defaultBackName;
	private BitmapTextureAtlas extraSidesAtlas, sidesAtlas;
	private StageSprite homeButton;

	/**
	 * Player input, compared against code by checkTheCodeContains or checkTheCodeEquals.
	 */
	protected String clickedData;
	/**
	 * The isLevelComplete guard makes repeat calls do nothing, so each room counts at most once.
	 * Because count is static, the 5th, 10th and later passes across all rooms show the
	 * interstitial.
	 */
	protected void openDoors() {
		if (!isLevelComplete) {
			leftDoor.openDoor();
			rightDoor.openDoor();
			isLevelComplete = true;

			// Counting level passed.
			if (++count % 5 == 0) {
				Appodeal.show(Constants.defaultContext, Appodeal.INTERSTITIAL);
			}
		}
	}
	/**
	 * Shared by all rooms for the life of the process and never reset here.
	 */
	private static int count;

	protected String code;

	/**
	 * AsyncTask.execute must be called on the UI thread, which is why the load is posted there.
	 * The listeners set below replace any listeners the scene already had.
	 */
	public TopRoom(GameScene scene) {
		clearList = new ArrayList<ITexture>();
		buttons = new ArrayList<UnseenButton>();
		depth = 0;
		currentViewIndex = 0;
		mainScene = scene;
		isLevelComplete = false;
		isRoomLoaded = false;
		isLastStage = false;
		isStageFinish = false;
		isMissionsBanner = false;
		defaultBackName = "stage_back.jpg";
		extraSidesAtlas = sidesAtlas = null;

		// Load resources asynchronously
		Constants.defaultContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				new LoadRoomTask().execute();				
			}
		});
		// processing user touches.
		mainScene.setOnAreaTouchListener(new IOnAreaTouchListener() {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
											final ITouchArea pTouchArea,
											final float pTouchAreaLocalX,
											final float pTouchAreaLocalY) {
				// masterKeyController stays null until the update-thread runnable in LoadRoomTask
				// creates it, so until then touches go straight to the room.
				if (masterKeyController != null && masterKeyController.handleAreaTouch(pSceneTouchEvent))
					return true;
				else
					return handleAreaTouch(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		});
		mainScene.setOnSceneTouchListener(new IOnSceneTouchListener() {

			public boolean onSceneTouchEvent(final Scene pScene,
											final TouchEvent pSceneTouchEvent) {
				if (masterKeyController != null && masterKeyController.handleSceneTouch(pSceneTouchEvent))
					return true;
				else
					return handleSceneTouch(pScene, pSceneTouchEvent);
			}

		});
	}

	protected void attachChild(IEntity entity) {
		mainScene.attachChild(entity);
	}

	protected void attachAndRegisterTouch(BaseSprite target) {
		mainScene.attachChild(target);
		mainScene.registerTouchArea(target);
	}
	
	protected void attachAndRegisterTouch(Shape target) {
		mainScene.attachChild(target);
		mainScene.registerTouchArea(target);
	}
	
	protected void registerTouchArea(ITouchArea entity) {
		mainScene.registerTouchArea(entity);
	}

	/**
	 * The anonymous listeners call these private methods, which call the public overridable ones,
	 * so a subclass override receives the touch.
	 */
	private boolean handleAreaTouch(final TouchEvent pSceneTouchEvent,
			final ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}

	private boolean handleSceneTouch(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		return onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		// Any exception is swallowed and the method returns false. That includes a
		// NullPointerException when nextLevelButton or the doors are not built yet.
		try {
			if (pSceneTouchEvent.isActionDown()) {
				mainScene.getInventory().processItemClick(pTouchArea);

				// This marks the level complete whenever both doors are open, even if openDoors
				// never ran. isStageFinish stops a second tap from attaching another FadeInScene.
				if (nextLevelButton.equals(pTouchArea)) {
					if (leftDoor.isOpen() && rightDoor.isOpen()) {
						isLevelComplete = true;
					}
					if (isLevelComplete && leftDoor.isOpen() && rightDoor.isOpen()
							&& !isStageFinish) {
						// Only this path returns true. Every other path falls through to return
						// false.
						if (isLastStage) {
							Constants.sceneManager.setMainMenuScreen();
							Constants.defaultContext
									.showGameDialog(MainActivity.DIALOG_ALL_ROOMS_DONE);
							return true;
						} else {
							// load next stage
							attachChild(new FadeInScene(this));
							isStageFinish = true;
						}
					}
				}
			}
			if (pSceneTouchEvent.isActionUp()) {
				mainScene.getInventory().processHomeButton(pTouchArea);
			}
		} catch (Exception e) {// Ignore
		}

		return false;
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		return false;
	}

	@Override
	public void onKeyPressed() {
	}

	/**
	 * Post-increment: on a new room the first call returns 0. In initSides the next-level button
	 * gets 0, the doors 1 and 2, the extra doors 3 and 4, and the sides 5 to 8.
	 */
	public int getDepth() {
		return depth++;
	}

	/**
	 * draw walls, door and next level button(eye).
	 */
	protected void initSides() {

		// The door image is split into 2 columns and 1 row of 256x512. With CURRENT_LEVEL 0 the
		// path is "stage1/door.jpg".
		TiledTextureRegion doorTexture = getTiledSkin("stage"
				+ (Constants.CURRENT_LEVEL + 1) + "/" + "door.jpg", 256, 512,
				2, 1);
		// Initializing next level button.
		nextLevelButton = new StageSprite(136, 164, 206, 271, getSideSkin(136,
				164, 206, 271), getDepth());
		attachChild(nextLevelButton);
		registerTouchArea(nextLevelButton);

		// Drawing doors.
		leftDoor = new Door(137, 165, 103, 270, doorTexture, getDepth(), 0, -1);
		// The right door gets a deep copy of the region, so each door keeps its own tile index.
		rightDoor = new Door(240, 165, 103, 270, doorTexture.deepCopy(),
				getDepth(), 1, 1);
		attachAndRegisterTouch(leftDoor);
		attachAndRegisterTouch(rightDoor);

		extraDoorLeftDepth = getDepth();
		extraDoorRightDepth = getDepth();

		initBackground();
	}

	protected void initBackground() {
		// Draw background
		sides = new StageSprite[4];
		sides[0] = new StageSprite(0, 0, 480, 164, getSideSkin(0, 0, 480, 164),
				getDepth());
		sides[1] = new StageSprite(0, 164, 137, 271, getSideSkin(0, 164, 137,
				271), getDepth());
		sides[2] = new StageSprite(342, 164, 138, 271, getSideSkin(342, 164,
				138, 271), getDepth());
		sides[3] = new StageSprite(0, 435, 480, 165, getSideSkin(0, 435, 480,
				165), getDepth());
		attachChild(sides[0]);
		attachChild(sides[1]);
		attachChild(sides[2]);
		attachChild(sides[3]);
	}

	/**
	 * Same four rectangles, cut from the extra atlas. That atlas loads whatever defaultBackName
	 * holds when it is first created, so a subclass can change the name before calling this.
	 */
	protected void initExtraBackground() {
		attachChild(new StageSprite(0, 0, 480, 164, getExtraSkin(0, 0, 480, 164), getDepth()));
		attachChild(new StageSprite(0, 164, 137, 271, getExtraSkin(0, 164, 137, 271), getDepth()));
		attachChild(new StageSprite(342, 164, 138, 271, getExtraSkin(342, 164, 138, 271), getDepth()));
		attachChild(new StageSprite(0, 435, 480, 165, getExtraSkin(0, 435, 480, 165), getDepth()));
	}
	/**
	 * get side texture region by position and size
	 */
	public TextureRegion getSideSkin(int posX, int posY, int w, int h) {
		// On the first call, the whole background is loaded into a 512x1024 atlas at the origin.
		// Later calls only cut regions from it, so changing defaultBackName afterwards does not
		// change the sides.
		if (sidesAtlas == null) {
			// init sides atlas
			BitmapTextureAtlasTextureRegionFactory
					.setAssetBasePath(Constants.ASSETS_PLACEMENT);

			sidesAtlas = new BitmapTextureAtlas(512, 1024,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(sidesAtlas,
					Constants.defaultContext, "stage" + (Constants.CURRENT_LEVEL + 1)
					+ "/" + defaultBackName, 0, 0);
			Constants.defaultEngine.getTextureManager()
					.loadTexture(sidesAtlas);
		}
		// Regions are not added to clearList. Their atlas is unloaded separately in
		// unloadTextures.
		return new TextureRegion(sidesAtlas, posX, posY, w, h);
	}
	
	public TextureRegion getExtraSkin(int posX, int posY, int w, int h) {
		if (extraSidesAtlas == null) {
			// init extra sides atlas
			BitmapTextureAtlasTextureRegionFactory
					.setAssetBasePath(Constants.ASSETS_PLACEMENT);

			extraSidesAtlas = new BitmapTextureAtlas(512, 1024,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(extraSidesAtlas,
					Constants.defaultContext, "stage" + (Constants.CURRENT_LEVEL + 1)
					+ "/" + defaultBackName, 0, 0);
			Constants.defaultEngine.getTextureManager().loadTexture(extraSidesAtlas);
		}
		return new TextureRegion(extraSidesAtlas, posX, posY, w, h);
	}

	/**
	 * returns draw-ready texture
	 */
	public TextureRegion getSkin(String textureName, int textureW, int textureH) {
		TextureRegion result = TextureFactory.getTexture(textureName, textureW,
				textureH);

		// Recording the texture lets unloadTextures free it when the room is left.
		clearList.add(result.getTexture());
		return result;
	}
	
	public TiledTextureRegion getTiledSkin(String textureName, int textureW, int textureH, int col, int row) {
		TiledTextureRegion result = TextureFactory.getTiledTexture(textureName, textureW, textureH, col, row);
		clearList.add(result.getTexture());
		return result;
	}
	
	protected boolean isInventoryItem(StageSprite target) {
		return mainScene.getInventory().isInventoryItem(target);
	}
	
	protected StageSprite getSelectedItem() {
		return mainScene.getInventory().getSelectedItem();
	}
	
	/**
	 * Returns false when target is null or nothing is selected. Otherwise it compares the
	 * selection to target with equals.
	 */
	protected boolean isSelectedItem(StageSprite target) {
		if (target != null && mainScene.getInventory().getSelectedItem() != null)
			return mainScene.getInventory().getSelectedItem().equals(target);
		else
			return false;
	}
	
	protected void removeSelectedItem() {
		mainScene.getInventory().removeSelectedItem();
	}
	
	protected void dropSelection() {
		mainScene.getInventory().dropSelection();
	}

	protected void hideSelectedItem() {
		mainScene.getInventory().hideSelectedItem();
	}
	
	protected void addItem(StageSprite target) {
		mainScene.getInventory().addItem(target);
	}
	/***
	 * Unloads every texture loaded for this room.
	 */
	@Override
	public void unloadTextures() {
		// An exception while unloading one texture stops the loop, but the two atlases are still
		// unloaded afterwards.
		try {
			for (ITexture t : clearList) {
				Constants.defaultEngine.getTextureManager().unloadTexture(t);
			}
		}catch(Exception e) {}
		if (sidesAtlas != null) {
			Constants.defaultEngine.getTextureManager()
					.unloadTexture(sidesAtlas);
		}

		if (extraSidesAtlas != null) {
			Constants.defaultEngine.getTextureManager().unloadTexture(extraSidesAtlas);
		}
		
		clearList = new ArrayList<ITexture>();
		// Resets the factory's shared settings, including the asset base path. getSideSkin and
		// getExtraSkin set the path again before creating an atlas.
		BitmapTextureAtlasTextureRegionFactory.reset();
	}

	protected void runRoom() {
		// Called from LoadRoomTask.onPostExecute on the UI thread. This is the flag that isLoaded
		// reports.
		isRoomLoaded = true;
	}
	
	protected void initRoom() {
		// Subclasses fill buttons before this runs. Each button is attached and made touchable.
		for (UnseenButton btn : buttons) {
			attachAndRegisterTouch(btn);
		}
		
	}

	public boolean isLoaded() {
		return isRoomLoaded;
	}
	
	protected void playClickSound() {
		SoundsEnum.playSound(SoundsEnum.CLICK);
	}
	
	protected void playWrongSound() {
		SoundsEnum.playSound(SoundsEnum.WRONG);
	}
	
	protected void playSuccessSound() {
		SoundsEnum.playSound(SoundsEnum.SUCCESS);
	}
	
	protected void checkTheCodeContains() {
		// With code "123", clickedData "99123" passes this check but not checkTheCodeEquals. A
		// null clickedData throws a NullPointerException.
		if (clickedData.contains(code)) {
			openDoors();
		}
	}
	
	protected void checkTheCodeEquals() {
		if (clickedData.equals(code)) {
			openDoors();
		}
	}

	@Override
	public void onEnterFrame() {
	}

	/**
	 * The background work only posts a runnable to the update thread and returns true. The room is
	 * built on that thread, not in doInBackground.
	 */
	class LoadRoomTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs on a background thread. The room is built and attached on the engine's update
			// thread, where its scene is updated and touched; subclasses fill buttons before that.
			publishProgress();
			Constants.defaultEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					initRoom();
					mainScene.refineInventory();
					// ***MASTER KEY*** //
					masterKeyController = new MasterKeyController(TopRoom.this);
					mainScene.attachChild(masterKeyController);
					mainScene.registerTouchArea(masterKeyController);
				}
			});
			return true;
		}

		/**
		 * Runs on the UI thread after publishProgress and only calls the base implementation.
		 */
		protected void onProgressUpdate(Void... result) {
			super.onProgressUpdate(result);
		}

		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// An IllegalArgumentException thrown by a runRoom override is ignored, and the task
			// ends normally.
			try {
				runRoom();
			} catch (IllegalArgumentException e) {
				// Ignore
			}

		}
	}
	
	public boolean isLevelComplete() {
		return isLevelComplete;
	}
	
	/**
	 * Opens the doors without matching the code. It counts toward the interstitial exactly as a
	 * solved level does.
	 */
	public void passLevel() {
		openDoors();
	}
}
