/*
 * Builds the main menu and its two level-select pages on one scene, and routes taps through
 * onAreaTouched. The constructor attaches the menu buttons, then a 25-block level grid that pages
 * through four sets of levels, then a 20-block Christmas grid whose background holds its own
 * numbers and locks. Which page is visible decides how a tap is read: the Christmas page first,
 * then the level page, otherwise the main menu. A chosen level is written into
 * Constants.CURRENT_LEVEL before Constants.sceneManager is asked for the game screen.
 */
package com.evvarel.doors100.scenes;

import com.evvarel.doors100.MainActivity;
import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.vo.Constants;
import com.evvarel.doors100.vo.enums.SoundsEnum;
import com.evvarel.doors100.vo.enums.TexturesEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The scene registers itself as both listeners in the constructor, so taps on every registered
 * area arrive in onAreaTouched.
 */
public class MenuScene extends Scene implements Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================
	private static String TAG = MenuScene.class.getSimpleName();
	// ===========================================================
	// Fields
	// ===========================================================
	private StageSprite selectLevelBackground, cartoonDoorsImage, selectChristmasLevelBackground;
	/**
	 * Tap zones given as x, y, width, height over the background art; some overlap, so the visible
	 * page decides which one acts.
	 */
	private UnseenButton continueButton, levelsButton, helpButton, exitButton, tellFriendButton, christmasLevelsButton, goHomeChristmasButton, goHomeButton,
			downloadCartoonDoors, closeAd, getGuideButton;
	/**
	 * One tap zone per Christmas level in grid order, so list index i is the zero-based Christmas
	 * level.
	 */
	private ArrayList<UnseenButton> christmasLevelsBlocks;
	/**
	 * Parallel to christmasLevelsBlocks: lock i covers block i.
	 */
	private ArrayList<StageSprite> christmasLevelsLocks;
	/**
	 * The 25 blocks of the level page in row order; each block's value is rewritten to its
	 * zero-based level whenever the page is filled.
	 */
	private ArrayList<StageSprite> level_blocks;
	private ArrayList<StageSprite> glowSprites;
	/**
	 * Two digit sprites per block: entries 2k and 2k+1 are the tens and units of block k.
	 */
	private ArrayList<StageObject> numbers;
	/**
	 * Parallel to level_blocks: lock k covers block k.
	 */
	private ArrayList<StageSprite> level_locks;
	private UnseenButton arrowLeftButton, arrowRightButton, shadowAd;
	/**
	 * Kept in 0..3 by setLevelsIndexes; page p covers levels 25p+1 to 25p+25.
	 */
	private int currentLevelPage;
	private StageObject fireAnimation;

	public MenuScene() {
		// setup background
		final Sprite background = new Sprite(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, TexturesEnum.MENU_BACK.getTextureRegion());
		setBackground(new SpriteBackground(background));
		
		// Its visibility is the flag onAreaTouched uses to know the level page is open.
		selectLevelBackground = new StageSprite(0, 0, 480, 800, TexturesEnum.SELECT_LEVEL_BACK.getTextureRegion(),getZIndex());
		// Its visibility gates the Christmas branch of onAreaTouched.
		selectChristmasLevelBackground = new StageSprite(0, 0, 480, 800, TexturesEnum.SELECT_CHRISTMAS_LEVEL_BACK.getTextureRegion(),getZIndex());
		

		continueButton = new UnseenButton(119, 139, 259, 123 , getZIndex());
		levelsButton = new UnseenButton(119, 282, 259, 116 , getZIndex());
		helpButton = new UnseenButton(142, 535, 219, 106 , getZIndex());
		exitButton = new UnseenButton(127, 30, 217, 90 , getZIndex());
		tellFriendButton = new UnseenButton(376, 16, 90, 94 , getZIndex());
		christmasLevelsButton = new UnseenButton(110, 130, 264, 105 , getZIndex());
		goHomeButton =  new UnseenButton(135, 488, 212, 116 , getZIndex());
		// Same rectangle as goHomeButton; the two are told apart only by which page is visible.
		goHomeChristmasButton = new UnseenButton(135, 488, 212, 116 , getZIndex());
		getGuideButton = new UnseenButton(110, 265, 264, 105 , getZIndex());

		arrowLeftButton = new UnseenButton(11, 484, 102, 108 , getZIndex());
		arrowRightButton = new UnseenButton(366, 484, 102, 108 , getZIndex());
		cartoonDoorsImage = new StageSprite(0, 0, 480, 800, TexturesEnum.GAMES_AD.getTextureRegion(),getZIndex());

		downloadCartoonDoors = new UnseenButton(141, 625, 217, 154, getZIndex());
		closeAd = new UnseenButton(394, 0, 85, 90 , getZIndex());


		// Attached before the level blocks, digits and locks, so those are drawn over it.
		attachChild(selectLevelBackground);

		attachAndRegisterTouch(levelsButton);
		attachAndRegisterTouch(helpButton);
		attachAndRegisterTouch(exitButton);
		attachAndRegisterTouch(goHomeButton);
		attachAndRegisterTouch(tellFriendButton);
		attachAndRegisterTouch(getGuideButton);
		attachAndRegisterTouch(continueButton);
		attachAndRegisterTouch(christmasLevelsButton);

		attachAndRegisterTouch(arrowLeftButton);
		attachAndRegisterTouch(arrowRightButton);
		// The Christmas page is built last, so its background is attached after the level items.
		createLevels();
		createChristmasLevels();

		// Starts on the main menu; the Christmas page hides itself at the end of
		// createChristmasLevels.
		setLevelItemsVisible(false);
		setOnAreaTouchListener(this);
		setOnSceneTouchListener(this);
	}

	/**
	 * Lays out a 5x5 grid from (22, 27.5) in steps of 88 across and 85 down; e.g. row 1, column 2
	 * sits at x = 22 + 2*88 = 198, y = 85 + 27.5 = 112.5.
	 */
	private void createLevels(){
		final TextureRegion lvlBackTexture = TexturesEnum.LEVEL_BACK.getTextureRegion();
		final TextureRegion lockTexture = TexturesEnum.LOCK_LEVEL.getTextureRegion();
		final TiledTextureRegion numTexture = TexturesEnum.LEVEL_NUMBERS.getTiledTextureRegion();
		
		numbers = new ArrayList<StageObject>();
		level_blocks = new ArrayList<StageSprite>();
		level_locks = new ArrayList<StageSprite>();
		float startX = 22, startY = 27.5f, itemShiftX = 88, itemShiftY = 85;
		Integer levelCount = 1;
		StageSprite block;
		StageObject num1,num2;
		StageSprite lock;
		int index1, index2;
		currentLevelPage = 0;

		//create levels
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				// level number representator
				String levelCountString =  levelCount.toString();
				// Pads to two characters so both digit sprites get a tile: level 7 becomes "07",
				// giving tiles 0 and 7.
				if(levelCountString.length() < 2){
					levelCountString ="0"+levelCountString;
				}
				index1 = Character.getNumericValue(levelCountString.charAt(0));
				index2 = Character.getNumericValue(levelCountString.charAt(1));

				//create continer StageSprite of position index and value by level number
				block = new StageSprite(startX + j * itemShiftX, i * itemShiftY + startY, 84 , 85,lvlBackTexture.deepCopy(), getZIndex()).setValue(levelCount);
				attachAndRegisterTouch(block);			
				//create StageSprite lock
				lock = new StageSprite(j * itemShiftX + startX + 20.5f, i * itemShiftY + startY + 12.5f,  43,  60,
						lockTexture.deepCopy(),getZIndex());
				// The 43x60 lock is offset 20.5 and 12.5, which centres it in the 84x85 block
				// (20.5 + 43 + 20.5 = 84).
				lock.setVisible(false);
				attachChild(lock);
				level_locks.add(lock);

				//create two StageObject numerators of position index
				num1 = new StageObject(j * itemShiftX + startX + 4.5f ,i * itemShiftY+ startY + 17.5f, 35, 50,numTexture.deepCopy(), index1 ,getZIndex());
				num2 = new StageObject( j * itemShiftX + startX + 39.5f ,i * itemShiftY+ startY + 17.5f, 35, 50,	numTexture.deepCopy(),index2 ,getZIndex());

				
				num1.setVisible(false);
				num2.setVisible(false);
				attachChild(num1);
				attachChild(num2);
				numbers.add(num1);
				numbers.add(num2);
				level_blocks.add(block);

				levelCount = levelCount + 1;

			}
		}
	}

	/**
	 * Same origin and steps as the level grid but four rows; numbers never change, and block index
	 * equals Christmas level.
	 */
	private void createChristmasLevels(){
		final TextureRegion lockTexture = TexturesEnum.CHRISTMAS_LOCK.getTextureRegion();
		final TiledTextureRegion numTexture = TexturesEnum.CHRISTMAS_LEVEL_NUMBERS.getTiledTextureRegion();

		christmasLevelsBlocks = new ArrayList<UnseenButton>();
		christmasLevelsLocks = new ArrayList<StageSprite>();
		float startX = 22, startY = 27.5f, itemShiftX = 88, itemShiftY = 85;
		UnseenButton block;
		StageSprite lock;

		// The page's numbers and locks are children of its background, so they show and hide with it.
		attachChild(selectChristmasLevelBackground);
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 5; j++) {
				float x = startX + j * itemShiftX, y = i * itemShiftY + startY;
				block = new UnseenButton(x, y, 84, 85, getZIndex());
				attachAndRegisterTouch(block);
				christmasLevelsBlocks.add(block);
				// Tile index i*5+j runs 0..19 in the same order as christmasLevelsBlocks, so block
				// k shows tile k.
				selectChristmasLevelBackground.attachChild(new StageObject(x, y, 84, 85, numTexture.deepCopy(), i * 5 + j, getZIndex()));
				lock = new StageSprite(x + 20.5f, y + 12.5f, 43, 60, lockTexture.deepCopy(), getZIndex());
				selectChristmasLevelBackground.attachChild(lock);
				christmasLevelsLocks.add(lock);
			}
		}
		// Checked only inside the Christmas branch of onAreaTouched, so it acts only while that
		// page is visible.
		attachAndRegisterTouch(goHomeChristmasButton);
		selectChristmasLevelBackground.setVisible(false);
	}

	// conductive method for levels pages (it gets -1, 0 or 1)
	private void setLevelsIndexes(int direction) {
		// Clamps the page to 0..3: a +1 on page 3 stays on 3, a -1 on page 0 stays on 0.
		if (currentLevelPage + direction < 0) {
			currentLevelPage = 0;
		} else if (currentLevelPage + direction > 3) {
			currentLevelPage = 3;
		} else {
			currentLevelPage = currentLevelPage + direction;
		}
		Integer levelCount = 1;
		int index1, index2;

		// init numerators
		for (int i = 0; i < numbers.size(); i = i + 2) {

			// level director
			Integer levelValue = levelCount + (currentLevelPage * level_blocks.size());
			String levelCountString = levelValue.toString();
			if (levelCountString.length() < 2) {
				levelCountString = "0" + levelCountString;
			}

			//show lock only on uncompleted levels
			boolean isLocked = false;
			// With COMPLETED_LEVELS = 3, levels 1 to 4 are open (4 - 1 = 3 is not > 3) and level 5
			// is locked.
			if(levelValue-1 > Constants.COMPLETED_LEVELS)
				isLocked = true;
			// Levels above CHRISTMAS_STARTING_LEVEL stay locked on this page whatever the
			// completed count.
			if(levelValue>Constants.CHRISTMAS_STARTING_LEVEL)
				isLocked = true;

			// A locked block hides both digits so only the lock shows.
			if(isLocked){
				level_locks.get(levelCount-1).setVisible(true);
				numbers.get(i).setVisible(false);
				numbers.get(i + 1).setVisible(false);
			}else{
				level_locks.get(levelCount-1).setVisible(false);

				index1 = Character.getNumericValue(levelCountString.charAt(0));
				index2 = Character.getNumericValue(levelCountString.charAt(1));
				// set level number
				numbers.get(i).setCurrentTileIndex(index1);
				numbers.get(i + 1).setCurrentTileIndex(index2);
				numbers.get(i).setVisible(true);
				numbers.get(i + 1).setVisible(true);
			}

			// This zero-based index is what onAreaTouched compares with COMPLETED_LEVELS and
			// writes into CURRENT_LEVEL.
			level_blocks.get(levelCount-1).setValue(levelValue-1);
			levelCount = levelCount + 1;

		}

	}

	// display level items
	private void setLevelItemsVisible(final boolean value) {
		// Hiding clears blocks, digits and locks; showing sets only the blocks and leaves
		// setLevelsIndexes(0) to pick digits or lock per block.
		if (!value) {//hide items
			for(StageSprite back : level_blocks)
				back.setVisible(value);
			for(StageObject nums: numbers)
				nums.setVisible(value);
			for(StageSprite lock: level_locks)
				lock.setVisible(value);
		} else {
			for(StageSprite back : level_blocks)
				back.setVisible(value);
			// Keeps currentLevelPage; the Levels button resets it to 0 just before calling here.
			setLevelsIndexes(0);
		}
		selectLevelBackground.setVisible(value);

	}

	// handle click events
	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, ITouchArea touchArea, float x, float y) {

		// Acts only when the finger lifts; down and move events return false.
		if (touchEvent.isActionUp()) {
			boolean imageVisible = cartoonDoorsImage.isVisible();
			// ad overlay handling is switched off
			if (imageVisible && false) {
				if (downloadCartoonDoors.equals(touchArea)) {
					Constants.defaultContext.downloadDownloadCartoon();
					cartoonDoorsImage.setVisible(false); 
					return true;
				}else if (closeAd.equals(touchArea)) {
					cartoonDoorsImage.setVisible(false);
					return true;
				}else{
					return false;
				}

			}

			// While the Christmas page shows, only its own blocks and Home button take taps.
			if (selectChristmasLevelBackground.isVisible()) {
				if (goHomeChristmasButton.equals(touchArea)) {
					selectChristmasLevelBackground.setVisible(false);
					// play button sound
					SoundsEnum.playSound(SoundsEnum.CLICK);
					return true;
				}
				for (int i = 0; i < christmasLevelsBlocks.size(); i++) {
					if (christmasLevelsBlocks.get(i).equals(touchArea)) {
						// Opens Christmas level i under the same rule that hides its lock; its
						// game level is offset from CHRISTMAS_STARTING_LEVEL.
						if (i <= Constants.CHRISTMAS_COMPLETED_LEVELS) {
							Constants.CHRISTMAS_CURRENT_LEVEL = i;
							Constants.CURRENT_LEVEL = Constants.CHRISTMAS_STARTING_LEVEL + i;
							Constants.sceneManager.setGameScreen();
						}
						// play button sound
						SoundsEnum.playSound(SoundsEnum.CLICK);
						return true;
					}
				}
				// Other areas return false while this page is open, so main-menu zones under it do
				// nothing.
				return false;
			}

			// Main-menu zones stay registered behind the level page; this branch returns before
			// they are checked.
			if (selectLevelBackground.isVisible()) {
				if (goHomeButton.equals(touchArea)) {
					setLevelItemsVisible(false);

					// play button sound
					SoundsEnum.playSound(SoundsEnum.CLICK);
					return true;
				}
				if (arrowLeftButton.equals(touchArea)) {
					setLevelsIndexes(-1);
					// play button sound
					SoundsEnum.playSound(SoundsEnum.CLICK);
					return true;
				}
				if (arrowRightButton.equals(touchArea)) {
					setLevelsIndexes(1);
					// play button sound
					SoundsEnum.playSound(SoundsEnum.CLICK);
					return true;
				}
				for (StageSprite btn : level_blocks) {
					if (btn.equals(touchArea)) {
						// check completed
						boolean isNotCompleted = (btn.getValue() > Constants.COMPLETED_LEVELS);
						if (!isNotCompleted) {
							Constants.CURRENT_LEVEL = btn.getValue();
							Constants.sceneManager.setGameScreen();
						}
						// play button sound
						SoundsEnum.playSound(SoundsEnum.CLICK);
						return true;
					}
				}
				return false;// no level block was touched

			} else {

				if (continueButton.equals(touchArea)) {
					// play button sound
					SoundsEnum.playSound(SoundsEnum.CLICK);
					// Index COMPLETED_LEVELS is the level right after those completed, in the same
					// zero-based numbering as the block values.
					Constants.CURRENT_LEVEL = Constants.COMPLETED_LEVELS;
					Constants.sceneManager.setGameScreen();
					return true;
				}

				if (levelsButton.equals(touchArea)) {
					currentLevelPage = 0;
					setLevelItemsVisible(true);

					// play button sound
					SoundsEnum.playSound(SoundsEnum.CLICK);
					return true;
				}

				if (christmasLevelsButton.equals(touchArea)) {
					// The same rule as the level page: the room after the last one passed stays open.
					for (int i = 0; i < christmasLevelsLocks.size(); i++) {
						// With CHRISTMAS_COMPLETED_LEVELS = 2, locks 3 to 19 show and blocks 0 to
						// 2 stay open.
						christmasLevelsLocks.get(i).setVisible(i > Constants.CHRISTMAS_COMPLETED_LEVELS);
					}
					selectChristmasLevelBackground.setVisible(true);

					// play button sound
					SoundsEnum.playSound(SoundsEnum.CLICK);
					return true;
				}

				if (tellFriendButton.equals(touchArea)) {
					Constants.defaultContext.shareWithSms();
					// play button sound
					SoundsEnum.playSound(SoundsEnum.CLICK);
					return true;
				}
				if (exitButton.equals(touchArea)) {
					Constants.defaultContext.showGameDialog(MainActivity.DIALOG_QUIT);
					// play button sound
					SoundsEnum.playSound(SoundsEnum.CLICK);
					return true;
				}
				if (getGuideButton.equals(touchArea)) {
					// Unlike the other menu buttons, this one plays no click.
					Constants.defaultContext.downloadDownloadGuide();
					return true;
				}
			}
		}
		return false;
	}

	// main scene event
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {

		// Touches outside any registered area are left unhandled.
		return false;
	}

	/**
	 * Attaching and registering together makes the entity both drawn and tappable; the Shape
	 * overload does the same.
	 */
	private void attachAndRegisterTouch(BaseSprite sprite) {
		attachChild(sprite);
		registerTouchArea(sprite);
	}

	private void attachAndRegisterTouch(Shape shape) {
		attachChild(shape);
		registerTouchArea(shape);
	}
	
}
