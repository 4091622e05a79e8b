/*
 * Runs a colour-order puzzle around eight lamps and sixteen coloured plates. A snake of three
 * lamps in one colour runs through the lamps, and the plates cannot be tapped while it runs. Once
 * the snake has passed, the player hides plates, each tap adding the plate's letter to
 * clickedData. After every fourth hide, checkTheWon either replays the snake in the next colour
 * or, with all plates gone, compares the full tap order with code. initLights reschedules itself
 * through a one-second DelayModifier on mainScene, and isLights keeps plate taps blocked for the
 * whole run.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage87 extends TopRoom {
    private ArrayList<StageObject> lamps;
    private ArrayList<StageObject> plates;

    /**
     * True while a snake run is in progress; it is also set after every fourth plate.
     */
    private boolean isLights;

    /**
     * Index of the snake's first lamp; it starts at -2 so the snake enters one lamp at a time, and
     * reaching lamps.size(), 8, ends the run.
     */
    private int snakePos;
    /**
     * Index into lights of the snake colour; it advances with wraparound each time a replay
     * starts.
     */
    private int lightPos;
    private String clickedData;
    /**
     * Plates hidden since the last check; reset to 0 at four.
     */
    private int hiddenItems;
    private String code;

    /**
     * Lamp tile index per round; 4, 2, 3, 1 equal the plate tile indices of the O, R, B and G
     * plates, in the same order as code.
     */
    private int lights[];

    public Stage87(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();

        isLights = false;
        lights = new int[]{4, 2, 3, 1};
        clickedData = "";
        // The grid holds exactly four plates of each letter, so a full clear always yields 16
        // letters.
        code = "OOOORRRRBBBBGGGG";
        snakePos = -2;
        lightPos = 0;
        hiddenItems = 0;

        // A 3 by 3 tile sheet; tile 0 is what every lamp shows when a run ends, and it is never
        // picked as a filler tile in initLights.
        final TiledTextureRegion lampTexture = getTiledSkin("stage87/lamps.png", 256, 256, 3, 3);

        // List order is the snake's path: the left column from top to bottom, then the right
        // column from top to bottom.
        lamps = new ArrayList<StageObject>(){{
            add(new StageObject(9, 77, 48, 65, lampTexture, 0, getDepth()));
            add(new StageObject(9, 167, 48, 65, lampTexture.deepCopy(), 0, getDepth()));
            add(new StageObject(9, 257, 48, 65, lampTexture.deepCopy(), 0, getDepth()));
            add(new StageObject(9, 347, 48, 65, lampTexture.deepCopy(), 0, getDepth()));

            add(new StageObject(387, 77, 48, 65, lampTexture.deepCopy(), 0, getDepth()));
            add(new StageObject(387, 167, 48, 65, lampTexture.deepCopy(), 0, getDepth()));
            add(new StageObject(387, 257, 48, 65, lampTexture.deepCopy(), 0, getDepth()));
            add(new StageObject(387, 347, 48, 65, lampTexture.deepCopy(), 0, getDepth()));
        }};

        final TiledTextureRegion plateTexture = getTiledSkin("stage87/plates.jpg", 256, 128, 5, 1);

        plates = new ArrayList<StageObject>(){{
            //first row
            add(new StageObject(137, 168, 48, 65, plateTexture, 2, getDepth()).setObjData("R"));
            add(new StageObject(188, 168, 48, 65, plateTexture.deepCopy(), 3, getDepth()).setObjData("B"));
            add(new StageObject(239, 168, 48, 65, plateTexture.deepCopy(), 1, getDepth()).setObjData("G"));
            add(new StageObject(290, 168, 48, 65, plateTexture.deepCopy(), 4, getDepth()).setObjData("O"));

            //second row
            add(new StageObject(137, 236, 48, 65, plateTexture.deepCopy(), 4, getDepth()).setObjData("O"));
            add(new StageObject(188, 236, 48, 65, plateTexture.deepCopy(), 1, getDepth()).setObjData("G"));
            add(new StageObject(239, 236, 48, 65, plateTexture.deepCopy(), 3, getDepth()).setObjData("B"));
            add(new StageObject(290, 236, 48, 65, plateTexture.deepCopy(), 1, getDepth()).setObjData("G"));

            //third row
            add(new StageObject(137, 303, 48, 65, plateTexture.deepCopy(), 3, getDepth()).setObjData("B"));
            add(new StageObject(188, 303, 48, 65, plateTexture.deepCopy(), 1, getDepth()).setObjData("G"));
            add(new StageObject(239, 303, 48, 65, plateTexture.deepCopy(), 4, getDepth()).setObjData("O"));
            add(new StageObject(290, 303, 48, 65, plateTexture.deepCopy(), 2, getDepth()).setObjData("R"));

            //fourth row
            add(new StageObject(137, 371, 48, 65, plateTexture.deepCopy(), 2, getDepth()).setObjData("R"));
            add(new StageObject(188, 371, 48, 65, plateTexture.deepCopy(), 4, getDepth()).setObjData("O"));
            add(new StageObject(239, 371, 48, 65, plateTexture.deepCopy(), 2, getDepth()).setObjData("R"));
            add(new StageObject(290, 371, 48, 65, plateTexture.deepCopy(), 3, getDepth()).setObjData("B"));
        }};

        for(StageObject lmp: lamps) {
            attachAndRegisterTouch(lmp);
        }

        for(StageObject pl: plates) {
            attachAndRegisterTouch(pl);
        }

        // Starts the first run at once, so the plates are locked from the moment the room opens.
        initLights();

        super.initRoom();
    }

    // moves a snake of three lamps in the current colour one step per second; the other lamps get other colours
    private void initLights() {
        // The snake has moved past lamp 7, so every lamp is reset to tile 0 and plate taps are
        // allowed again.
        if(snakePos == lamps.size()) {
            isLights = false;
            for(StageObject lmp: lamps) {
                lmp.setCurrentTileIndex(0);
            }
        } else {
            isLights = true;

            // Filler counter shared by all non-snake lamps in this pass, so they get successive
            // tiles such as 1, 2, 3, skipping the snake colour.
            int frame = 1;

            for(int j = 0; j < lamps.size(); j++) {
                boolean isAnother = true;

                // Covers snakePos to snakePos + 2 and skips out-of-range indices, so at -2 only
                // lamp 0 lights and at 7 only lamp 7; the snake lamps are repainted once per j
                // with the same result.
                for (int i = snakePos; i < (snakePos + 3); i++) {
                    if (i > -1 && i < lamps.size()) {
                        lamps.get(i).setCurrentTileIndex(lights[lightPos]);
                    }
                    if(i == j) {
                        isAnother = false;
                    }
                }

                if(isAnother) {
                    // Tries tiles from frame upward, wrapping 8 back to 1, until the lamp differs
                    // from the snake colour; only one value is rejected, so at most two tries are
                    // needed (colour 4, frame 4 is rejected, then 5 is kept).
                    while(isAnother) {
                        lamps.get(j).setCurrentTileIndex(frame);
                        if(lamps.get(j).getCurrentTileIndex() != 0 && (lamps.get(j).getCurrentTileIndex() != lights[lightPos])) {
                            isAnother = false;
                        }
                        if(frame + 1 == 9) {
                            frame = 1;
                        } else {
                            frame++;
                        }
                    }
                }
            }

            // Each second the snake moves one lamp; going from -2 to 8 takes ten steps, so plates
            // unlock about ten seconds after a run starts.
            mainScene.registerEntityModifier(new DelayModifier(1, new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {}

                @Override
                public void onModifierFinished(IModifier<IEntity> iEntityIModifier, final IEntity iEntity) {
                    snakePos++;
                    initLights();
                }
            }));
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, final Scene.ITouchArea iTouchArea, final float pX, final float pY) {
        // Plate taps count only on down touches while no run is in progress and the level is not
        // complete.
        if(touchEvent.isActionDown() && !isLights && !isLevelComplete) {
            for(StageObject plate: plates) {
                if(plate.equals(iTouchArea)) {
                    // A hidden plate stays touch-registered, so tapping it again is passed on
                    // without being recorded.
                    if(plate.isHide()) {
                        return super.onAreaTouched(touchEvent, iTouchArea, pX, pY);
                    }
                    plate.hide();

                    clickedData += plate.getObjData();

                    hiddenItems++;

                    if(hiddenItems == 4) {
                        hiddenItems = 0;

                        checkTheWon();
                        // In the winning case checkTheWon starts no run, so this keeps further
                        // plate taps blocked; otherwise initLights has already set the flag.
                        isLights = true;
                    }
                    playClickSound();
                    return true;
                }
            }
        }

        return super.onAreaTouched(touchEvent, iTouchArea, pX, pY);
    }

    private void checkTheWon() {
        //check the plates are gone
        boolean isWon = true;
        for(int i = 0; i < plates.size(); i++) {
            if(!plates.get(i).isHide()) {
                isWon = false;
            }
        }

        if(isWon) {
            //try the code
            if(clickedData.contains(code)) {
                openDoors();
                playSuccessSound();
            } else {
                // A wrong order brings all plates back, clears the taps and replays the snake in
                // the next colour.
                clickedData = "";
                for(StageObject plate: plates) {
                    plate.show();
                }
                snakePos = -2;
                lightPos = (lightPos + 1 == lights.length) ? 0 : lightPos + 1;
                initLights();
            }
        } else {
            // Fewer than 16 plates are hidden: the taps so far and the hidden plates are kept, and
            // the snake replays in the next colour, wrapping lightPos from 3 back to 0.
            snakePos = -2;
            lightPos = (lightPos + 1 == lights.length) ? 0 : lightPos + 1;
            initLights();
        }
    }

    @Override
    public void passLevel() {
        super.passLevel();
        // Beyond the base behaviour of a passed level, every lamp and plate is hidden.
        for(StageObject lamp: lamps) {
            lamp.hide();
        }
        for(StageObject plate: plates) {
            plate.hide();
        }
    }
}
