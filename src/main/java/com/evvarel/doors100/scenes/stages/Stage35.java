/*
 * Implements a water-pouring puzzle with three barrels of capacity 8, 5 and 3; each barrel's tile
 * index is the number of units it holds. The first tap selects a barrel and shows its highlight
 * sprite, and a second tap on the same barrel cancels the selection. A tap on a different barrel
 * pours from the selected one into it until the source is empty or the target is full. The doors
 * open when the 8 and 5 barrels each hold 4. currentBarrel carries the selection between taps, and
 * selected is indexed in parallel with barrels.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage35 extends TopRoom {

    /**
     * Each barrel's capacity is its tile count minus one: 9, 6 and 4 tiles give 8, 5 and 3. The
     * first barrel starts full at 8 and the others start empty.
     */
    private ArrayList<StageObject> barrels;
    /**
     * Highlight sprites, one per barrel in the same order, looked up through barrels.indexOf.
     */
    private ArrayList<StageSprite> selected;
    /**
     * The barrel chosen as the pour source, or null when nothing is selected.
     */
    private StageObject currentBarrel;

    public Stage35(GameScene mScene) {
        super(mScene);
    }

    @Override
    protected void initRoom() {

        initSides();
        currentBarrel = null;

        barrels = new ArrayList<StageObject>() {{
            add(new StageObject(2, 315, 164, 208, getTiledSkin("stage35/barrel_8.png", 512, 1024, 3, 3), 8, getDepth()));
            add(new StageObject(325, 352, 133, 169, getTiledSkin("stage35/barrel_5.png", 512, 512, 3, 2), 0, getDepth()));
            add(new StageObject(158, 435, 175, 165, getTiledSkin("stage35/barrel_3.png", 512, 512, 2, 2), 0, getDepth()));
        }};
        selected = new ArrayList<StageSprite>() {{
            add(new StageSprite(20, 313, 146, 192, getSkin("stage35/barrel_8_sel.png", 256, 256), getDepth()));
            add(new StageSprite(325, 352, 117, 152, getSkin("stage35/barrel_5_sel.png", 256, 256), getDepth()));
            add(new StageSprite(176, 435, 144, 142, getSkin("stage35/barrel_3_sel.png", 256, 256), getDepth()));
        }};

        for (StageObject bar : barrels) attachAndRegisterTouch(bar);
        for (StageSprite sel : selected) {
            sel.setVisible(false);
            attachChild(sel);
        }
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
            try {
                for (StageObject bar : barrels) {
                    if (bar.equals(pTouchArea)) {

                        if (currentBarrel != null) {
                            if (!currentBarrel.equals(bar)) {
                                // A pour needs water in the source and room in the target.
                                // Otherwise the tap only clears the selection.
                                if (currentBarrel.getCurrentTileIndex() > 0 && bar.getCurrentTileIndex() < bar.getTextureRegion().getTileCount() - 1) {
                                    // Free space in the target. Example: pouring the full 8 into
                                    // the empty 5 gives 5 - 0 = 5; the loop moves five units and
                                    // leaves 3 and 5.
                                    int totalWater = (bar.getTextureRegion().getTileCount() - 1) - bar.getCurrentTileIndex();
                                    for (int i = 0; i < totalWater; i++) {
                                        // Units stop moving once the source is empty, so pouring 3
                                        // units into 5 free spaces moves only 3.
                                        if (currentBarrel.getCurrentTileIndex() > 0) {
                                            bar.setCurrentTileIndex(bar.getCurrentTileIndex() + 1);
                                            currentBarrel.setCurrentTileIndex(currentBarrel.getCurrentTileIndex() - 1);
                                        }
                                    }
                                    // Only barrels 0 and 1 are checked. The total stays 8, so the
                                    // third barrel then holds 0.
                                    if (barrels.get(0).getCurrentTileIndex() == 4 && barrels.get(1).getCurrentTileIndex() == 4) {
                                        openDoors();
                                        selected.get(barrels.indexOf(currentBarrel)).setVisible(false);
                                        playSuccessSound();
                                        return true;
                                    }
                                }
                                // After any pour, successful or not, the selection is dropped and
                                // the next tap starts a new choice.
                                selected.get(barrels.indexOf(currentBarrel)).setVisible(false);
                                currentBarrel = null;
                            } else {
                                selected.get(barrels.indexOf(currentBarrel)).setVisible(false);
                                currentBarrel = null;
                            }
                        } else {
                            currentBarrel = bar;
                            selected.get(barrels.indexOf(currentBarrel)).setVisible(true);
                        }
                        playClickSound();
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
