/*
 * Runs a carousel of door pairs where only the pair at the end of the list can be opened, and each
 * opening appends that pair's letter to clickedData. The showNext and showPrev buttons rotate the
 * list, and updateDoorsDepth restacks the pairs in list order and closes the pair that lands at
 * index 0. Once the front pair is open, onEnterFrame rotates the carousel forward by itself. When
 * the collected letters contain "AWCWB", the other pairs are hidden and the room's own doors are
 * set open.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.Door;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage68 extends TopRoom {
    /**
     * The last element is the front pair that can be opened. Index 0 starts as the room's own
     * leftDoor and rightDoor, with the letter A.
     */
    private ArrayList<LocalDoor> doors;
    private UnseenButton showPrev;
    private UnseenButton showNext;
    /**
     * Set when the front pair is opened and cleared by updateDoorsDepth. This blocks further
     * touches until the carousel has moved on.
     */
    private boolean isLock;
    /**
     * Letters of every opened pair in order. The string is never trimmed, so the code can match
     * anywhere in it.
     */
    private String clickedData;
    private String code;

    public Stage68(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        isLock = false;
        clickedData = "";
        code = "AWCWB";
        doors = new ArrayList<LocalDoor>(){{
            add(new LocalDoor(leftDoor,rightDoor,"A"));
            add(new LocalDoor(getTiledSkin("stage68/door3.jpg", 256,512,2,1),"C"));
            add(new LocalDoor(getTiledSkin("stage68/window.jpg", 256,512,2,1),"W"));
            add(new LocalDoor(getTiledSkin("stage68/door4.jpg", 256,512,2,1),"D"));
            add(new LocalDoor(getTiledSkin("stage68/door5.jpg", 256,512,2,1),"E"));
            add(new LocalDoor(getTiledSkin("stage68/door2.jpg", 256,512,2,1),"B"));
        }};
        showPrev = new UnseenButton(12,252,100,80,getDepth());
        showNext = new UnseenButton(369,252,100,80,getDepth());
        // Starts at 1 because index 0 holds the room's own doors, which this loop does not
        // register.
        for (int i=1;i<doors.size();i++){
            attachAndRegisterTouch(doors.get(i).leftDoor);
            attachAndRegisterTouch(doors.get(i).rightDoor);
        }
        attachAndRegisterTouch(showNext);
        attachAndRegisterTouch(showPrev);
        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        try{
            // Checks only the front pair. Once its left half reports open, the carousel advances.
            doors.get(doors.size()-1).processEnterFrame();
        }catch (Exception ex){}
        super.onEnterFrame();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown() && !isLock){
            if (doors.get(doors.size()-1).equals(pTouchArea)){
                // Gives sides 1 and 2 fresh depth values and re-sorts the scene before the pair
                // opens.
                sides[1].setZIndex(getDepth());
                sides[2].setZIndex(getDepth());
                mainScene.sortChildren();
                clickedData += doors.get(doors.size()-1).getData();
                // For example, opening B, A, W, C, W and B in turn builds "BAWCWB", which contains
                // "AWCWB", so the level completes on that sixth opening.
                if (clickedData.contains(code)){
                    isLevelComplete = true;
                    for (int i=0;i<doors.size()-1;i++){
                        doors.get(i).leftDoor.setVisible(false);
                        doors.get(i).rightDoor.setVisible(false);
                    }
                    leftDoor.setDoorOpen(true);
                    rightDoor.setDoorOpen(true);
                    playSuccessSound();
                }else{
                    playClickSound();
                }
                doors.get(doors.size()-1).openDoors();
                isLock = true;
                return true;
            }

            if (showNext.equals(pTouchArea)){
                // Moves the front pair to index 0, which brings the next pair to the end of the
                // list.
                doors.add(0,doors.remove(doors.size()-1));
                updateDoorsDepth();
                playClickSound();
                return true;
            }

            if (showPrev.equals(pTouchArea)){
                // Moves the pair at index 0 to the end of the list, making it the front pair.
                doors.add(doors.remove(0));
                updateDoorsDepth();
                playClickSound();
                return true;
            }
        }
        // Until the level is complete, no touch reaches the superclass. Only a release is passed
        // to the inventory's home button, and false is returned.
        if (isLevelComplete) return super.onAreaTouched(pSceneTouchEvent,pTouchArea,pTouchAreaLocalX,pTouchAreaLocalY);
        if (pSceneTouchEvent.isActionUp()) mainScene.getInventory().processHomeButton(pTouchArea);
        return false;
    }

    private void updateDoorsDepth() {
        // Gives each pair a new depth in list order and re-sorts the scene. It then repositions
        // and closes the pair now at index 0 and unlocks touches.
        for (int i = 0; i< doors.size(); i++ ) {
            doors.get(i).leftDoor.setZIndex(getDepth());
            doors.get(i).rightDoor.setZIndex(getDepth());
        }
        mainScene.sortChildren();
        doors.get(0).closeDoors();
        isLock = false;
    }

    @Override
    public void passLevel() {
        super.passLevel();
        for (LocalDoor door:doors){
            door.hide();
        }
    }

    private class LocalDoor{
        public Door leftDoor, rightDoor;
        private String data;

        private LocalDoor(TiledTextureRegion skin, String data) {
            this.leftDoor = new Door(137,165,103,270,skin,getDepth(),0,-1);
            // The right half gets its own deep copy of the tiled region, so its tile state is kept
            // apart from the left half's.
            this.rightDoor = new Door(240,165,103,270,skin.deepCopy(),getDepth(),1,1);
            this.data = data;
        }

        private LocalDoor(Door door1, Door door2, String data){
            this.leftDoor = door1;
            this.rightDoor = door2;
            this.data = data;
        }

        public void openDoors(){
            leftDoor.openDoor();
            rightDoor.openDoor();
        }

        public void closeDoors(){
            // Moves both halves back to the coordinates the first constructor uses, passed through
            // StagePosition, before marking them closed.
            leftDoor.setPosition(StagePosition.applyH(137),StagePosition.applyV(165));
            rightDoor.setPosition(StagePosition.applyH(240),StagePosition.applyV(165));
            leftDoor.setDoorOpen(false);
            rightDoor.setDoorOpen(false);
        }

        public void processEnterFrame(){
            // Advances only before completion, so the pair opened with the winning letter stays at
            // the front.
            if (leftDoor.isOpen() && !isLevelComplete){
                doors.add(0,doors.remove(doors.size()-1));
                updateDoorsDepth();
            }
        }

        @Override
        public boolean equals(Object obj) {
            return leftDoor.equals(obj) || rightDoor.equals(obj);
        }

        public String getData(){
            return data;
        }

        public void hide() {
            leftDoor.hide();
            rightDoor.hide();
        }
    }
}
