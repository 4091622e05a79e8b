/*
 * Runs a memory puzzle on a ring of eight buttons. Each button is paired, by list position, with a
 * number tile. initLevel shuffles which digit each tile shows, shows the tiles for two seconds,
 * then hides them and unlocks input. onAreaTouched records the digit under each tapped button in
 * clickedData and opens the doors once the taps spell 0 to 7 in order. If every tile has been
 * revealed and the code has not appeared, the layout is reshuffled and shown again. isLock is the
 * shared gate that keeps taps out during the preview and after success.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.ShuffleArray;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage32 extends TopRoom {

    /**
     * Button sprites in ring order. Index i pairs with the tile at the same index in values, which
     * is how a tapped button finds its digit.
     */
    private ArrayList<StageSprite> items;
    /**
     * Digits of every tap, appended in order and never cleared here, so the win test looks for the
     * code anywhere inside it.
     */
    private String clickedData;
    private ArrayList<StageObject> values;
    private String code;
    /**
     * True while the tiles are being previewed and after the puzzle is solved; taps do nothing
     * while it is set.
     */
    private boolean isLock;
    /**
     * A permutation of 0..7. After shuffling, valIndex[i] is the list position of the tile that
     * shows digit i.
     */
    private int[] valIndex;

    public Stage32(GameScene mScene) {
        super(mScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        clickedData = "";
        code = "01234567";
        isLock = true;
        valIndex = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        final TextureRegion itemTexture = getSkin("stage32/button.png", 128, 128);
        final TiledTextureRegion numTexture = getTiledSkin("stage32/numbers.png", 128, 128, 4, 2);
        items = new ArrayList<StageSprite>() {{
            add(new StageSprite(191, 84, 97, 97, itemTexture, getDepth()));
            add(new StageSprite(277, 166, 97, 97, itemTexture.deepCopy(), getDepth()));
            add(new StageSprite(354, 250, 97, 97, itemTexture.deepCopy(), getDepth()));
            add(new StageSprite(275, 334, 97, 97, itemTexture.deepCopy(), getDepth()));
            add(new StageSprite(192, 414, 97, 97, itemTexture.deepCopy(), getDepth()));
            add(new StageSprite(109, 334, 97, 97, itemTexture.deepCopy(), getDepth()));
            add(new StageSprite(27, 250, 97, 97, itemTexture.deepCopy(), getDepth()));
            add(new StageSprite(110, 166, 97, 97, itemTexture.deepCopy(), getDepth()));
        }};
        values = new ArrayList<StageObject>() {{
            add(new StageObject(222, 110, 31, 44, numTexture, 0, getDepth()));
            // Each tile gets its own copy of the tiled region because the current tile index lives
            // in the region. A shared region would make all eight tiles show the same digit.
            add(new StageObject(308, 192, 31, 44, numTexture.deepCopy(), 1, getDepth()));
            add(new StageObject(386, 276, 31, 44, numTexture.deepCopy(), 2, getDepth()));
            add(new StageObject(308, 360, 31, 44, numTexture.deepCopy(), 3, getDepth()));
            add(new StageObject(222, 441, 31, 44, numTexture.deepCopy(), 4, getDepth()));
            add(new StageObject(141, 360, 31, 44, numTexture.deepCopy(), 5, getDepth()));
            add(new StageObject(58, 276, 31, 44, numTexture.deepCopy(), 6, getDepth()));
            add(new StageObject(141, 192, 31, 44, numTexture.deepCopy(), 7, getDepth()));
        }};
        for (StageSprite it : items) {
            attachAndRegisterTouch(it);
        }
        for (StageObject val : values) {
            attachChild(val);
        }
        initLevel();
        super.initRoom();
    }

    private void initLevel() {
        // Example: if the shuffle yields {3, 0, ...}, the tile at position 3 shows 0 and the tile
        // at position 0 shows 1, so the player must tap button 3 first, then button 0.
        ShuffleArray.shuffleArray(valIndex);
        isLock = true;
        for (int i = 0; i < valIndex.length; i++) values.get(valIndex[i]).setCurrentTileIndex(i);
        // The two-second delay is attached to the first tile only as a timer. When it ends, all
        // tiles are hidden together and input is unlocked.
        values.get(0).registerEntityModifier(new DelayModifier(2f, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
            }

            @Override
            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                for (StageObject val : values) val.hide();
                isLock = false;
            }
        }));
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown() && !isLock) {
            try {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).equals(pTouchArea) && !isLevelComplete) {
                        // The digit comes from the tile paired with the tapped button, so tapping
                        // the same button twice appends its digit twice.
                        clickedData += values.get(i).getCurrentTileIndex();
                        values.get(i).show();
                        // Using contains rather than equals means earlier wrong taps stay in the
                        // string harmlessly; only eight consecutive correct taps are needed.
                        if (clickedData.contains(code)) {
                            for (StageObject val : values) val.hide();
                            for (StageSprite it : items) it.hide();
                            openDoors();
                            playSuccessSound();
                            isLock = true;
                            return true;
                        } else {
                            playClickSound();
                            boolean isRestart = true;
                            // A restart happens only when no tile is hidden, that is after all
                            // eight have been revealed without the code appearing. clickedData is
                            // kept across the reshuffle.
                            for (StageObject val : values) if (val.isHide()) isRestart = false;
                            if (isRestart) initLevel();
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public void passLevel() {
        super.passLevel();
        for (StageSprite item : items) item.hide();
        // Only tiles still showing, judged by a non-zero alpha, are hidden.
        for (StageObject value : values) if (value.getAlpha() > 0.0f) value.hide();
    }
}
