/*
 * Runs a spray-paint puzzle: red, green and blue cans are taken from one spot and used to paint
 * four hidden symbols, and the doors open once each symbol shows the required colour. Each can
 * carries a value of 0, 1 or 2 that is also a tile index in the symbols' three-frame textures, so
 * painting copies the selected item's value onto the symbol as its tile. answers holds the
 * required index for each symbol in the same order as symbols, and checkTheWin compares the two
 * after every paint.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage17 extends TopRoom {

    private UnseenButton takeSpray;
    private StageSprite redSpray, greenSpray, blueSpray;
    private ArrayList<StageObject> symbols;
    private int[] answers;

    public Stage17(GameScene gameScene) {
        super(gameScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        // In symbols order: blue, red, green, blue, using the can values 0 red, 1 green, 2 blue.
        answers = new int[]{2, 0, 1, 2};

        takeSpray = new UnseenButton(331, 399, 116, 96, getDepth());

        // The value set here is what becomes the painted symbol's tile index.
        redSpray = new StageSprite(0, 0, 40, 75, getSkin("stage17/Red.png", 64, 128), getDepth())
                .setValue(0);
        greenSpray = new StageSprite(0, 0, 40, 75, getSkin("stage17/Green.png", 64, 128), getDepth())
                .setValue(1);
        blueSpray = new StageSprite(0, 0, 40, 75, getSkin("stage17/Blue.png", 64, 128), getDepth())
                .setValue(2);

        // The insertion order is fixed and has to line up with answers. Each texture is split into
        // 3 columns by 1 row, one tile per colour, and starts on tile 0.
        symbols = new ArrayList<StageObject>() {{
            add(new StageObject(139.5f, 370.2f, 57, 57, getTiledSkin("stage17/s_symbol.jpg", 256, 64, 3, 1), 0, getDepth()));
            add(new StageObject(174.0f, 288.0f, 69, 70, getTiledSkin("stage17/w_symbol.jpg", 256, 128, 3, 1), 0, getDepth()));
            add(new StageObject(245.2f, 234.2f, 52, 55, getTiledSkin("stage17/a_symbol.jpg", 256, 64, 3, 1), 0, getDepth()));
            add(new StageObject(281.2f, 169.6f, 48, 53, getTiledSkin("stage17/g_symbol.jpg", 256, 64, 3, 1), 0, getDepth()));
        }};

        redSpray.setVisible(false);
        greenSpray.setVisible(false);
        blueSpray.setVisible(false);


        // The symbols start hidden and are made visible only when painted.
        for (StageObject btn : symbols) {
            btn.setVisible(false);
            attachAndRegisterTouch(btn);
        }

        attachAndRegisterTouch(takeSpray);
        attachAndRegisterTouch(redSpray);
        attachAndRegisterTouch(greenSpray);
        attachAndRegisterTouch(blueSpray);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent sceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        if (sceneTouchEvent.isActionDown()) {
            try {
                // Each touch hands out one can, in the order red, green, blue. Once all three are
                // held, the touch is still consumed and nothing else happens.
                if (takeSpray.equals(pTouchArea)) {

                    if (!isInventoryItem(redSpray)) {
                        addItem(redSpray);
                        return true;
                    }

                    if (!isInventoryItem(greenSpray)) {
                        addItem(greenSpray);
                        return true;
                    }

                    if (!isInventoryItem(blueSpray)) {
                        addItem(blueSpray);
                        return true;
                    }
                    return true;
                }
                for (StageObject sym : symbols) {
                    // A symbol can be painted again, which overwrites its tile. The selected
                    // item's value is used as the tile index as-is.
                    if (sym.equals(pTouchArea) && mainScene.getInventory().getSelectedItem() != null) {
                        sym.setVisible(true);
                        sym.setCurrentTileIndex(mainScene.getInventory().getSelectedItem().getValue());
                        playClickSound();
                        checkTheWin();
                        return true;
                    }
                }


            } catch (Exception e) {

            }
        }

        return super.onAreaTouched(sceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    private void checkTheWin() {
        boolean isWon = true;

        // Every symbol is compared on each paint, so answers needs one entry per symbol. A symbol
        // still hidden was never painted, so it matches no answer.
        for (int i = 0; i < symbols.size(); i++) {
            if (!symbols.get(i).isVisible() || symbols.get(i).getCurrentTileIndex() != answers[i]) {
                isWon = false;
            }
        }

        // The isLevelComplete guard keeps a repaint after winning from opening the doors a second
        // time.
        if (isWon && !isLevelComplete) {
            openDoors();
            playSuccessSound();
            for (StageObject sym : symbols) {
                sym.hide();
            }
        }
    }


}
