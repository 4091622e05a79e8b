/*
 * A tile puzzle on twelve blocks laid out three wide and four high. Each tap advances a block to
 * its next tile, and after each tap the blocks' tile indices are read in list order and joined
 * into a string. When that string equals the stored code, the doors open and the blocks are
 * hidden. Passing the level by other means hides them as well.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage51 extends TopRoom {
    private ArrayList<StageObject> blocks;
    /**
     * Rebuilt from scratch on every check, with one tile index appended per block.
     */
    private String clickedData;
    private String code;

    public Stage51(GameScene mainScene){
        super(mainScene);
    }

    @SuppressWarnings("serial")
    protected void initRoom() {
        initSides();

        clickedData = "";
        // Twelve characters, one for each block, compared in list order.
        code = "040404040404";

        TiledTextureRegion texture = getTiledSkin("stage51/rects.png", 256, 256, 3, 2);
        blocks = new ArrayList<StageObject>() {{
            // Every block starts on tile 1, so a check on the untouched grid yields
            // "111111111111". Rows are listed top to bottom and left to right, which fixes the
            // block each character of the code refers to.
            add(new StageObject(136f, 166f, 63, 65, texture, 1, getDepth()));
            add(new StageObject(207f, 166f, 63, 65, texture.deepCopy(), 1, getDepth()));
            add(new StageObject(278f, 166f, 63, 65, texture.deepCopy(), 1, getDepth()));
            add(new StageObject(136f, 233f, 63, 65, texture.deepCopy(), 1, getDepth()));
            add(new StageObject(207f, 233f, 63, 65, texture.deepCopy(), 1, getDepth()));
            add(new StageObject(278f, 233f, 63, 65, texture.deepCopy(), 1, getDepth()));
            add(new StageObject(136f, 301f, 63, 65, texture.deepCopy(), 1, getDepth()));
            add(new StageObject(207f, 301f, 63, 65, texture.deepCopy(), 1, getDepth()));
            add(new StageObject(278f, 301f, 63, 65, texture.deepCopy(), 1, getDepth()));
            add(new StageObject(136f, 371f, 63, 65, texture.deepCopy(), 1, getDepth()));
            add(new StageObject(207f, 371f, 63, 65, texture.deepCopy(), 1, getDepth()));
            add(new StageObject(278f, 371f, 63, 65, texture.deepCopy(), 1, getDepth()));
        }};

        for(StageObject block : blocks) {
            attachAndRegisterTouch(block);
        }

        super.initRoom();
    }

    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean result = false;

        // Taps are ignored once the level is complete, so the solved pattern cannot be changed.
        if(pSceneTouchEvent.isActionDown() && !isLevelComplete) {
            for(StageObject obj : blocks) {
                if(obj.equals(pTouchArea)) {
                    obj.nextTile();
                    playClickSound();

                    checkTheWon();

                    result = true;
                    break;
                }
            }
        }

        // Touches that hit no block, or that come after completion, go to the superclass.
        if(!result) {
            result = super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
        }

        return result;
    }

    private void checkTheWon() {
        clickedData = "";
        // Example: with the first block on tile 0 and the rest on tile 1, the string is
        // "011111111111", which is compared whole against the code.
        for (int i=0; i<blocks.size(); i++) {
            clickedData += blocks.get(i).getCurrentTileIndex();
        }

        if(clickedData.equals(code)) {
            openDoors();
            playSuccessSound();
            for(StageObject obj : blocks) {
                obj.hide();
            }
        }
    }

    /**
     * Hides the blocks just as a solved puzzle does, so both paths leave the room in the same
     * state.
     */
    public void passLevel() {
        super.passLevel();
        for(StageObject obj : blocks) {
            obj.hide();
        }
    }
}
