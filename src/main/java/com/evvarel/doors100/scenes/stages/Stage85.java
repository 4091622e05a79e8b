/*
 * Runs a rope-and-box room. The rope is dragged upward and slides back down each frame, and when
 * pulled far enough it lifts the box above the water cover so it can be picked. Tilting the device
 * slides a saber into reach. The box is set on boxPlace and struck with the saber three times,
 * each strike dropping it back under the cover, and the third strike reveals the key that opens
 * the doors. onAreaTouched handles picks and uses, onSceneTouchEvent drags the rope and
 * onEnterFrame animates rope, box and saber; they share isRopePressed, isBoxPlaced and boxBroken.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage85 extends TopRoom {
  private float shiftY;
  private boolean isRopePressed;
  private boolean isBoxPlaced;
  private int boxBroken;
  private boolean isSabreVisible;
  private StageSprite rope;
  private StageSprite box;
  private StageSprite waterCover;
  private StageSprite saber;
  private StageSprite key;
  private UnseenButton boxPlace;
  
  public Stage85(GameScene scene){super(scene);}
  
  protected void initRoom(){
    initSides();
    Constants.isPreludeDismiss = true;
    isRopePressed = false;
    isBoxPlaced = false;
    shiftY = 0;
    boxBroken = 0;
    isSabreVisible = false;
    
    rope = new StageSprite(24f,0f,50f,1024f,getSkin("stage85/rope.png",64,512),getDepth());
    box = new StageSprite(0f,385f,105f,98f,getSkin("stage85/box.png",128,128),getDepth());
    waterCover = new StageSprite(0f,335f,127f,265f,getSkin("stage85/hide_place.jpg",128,512),getDepth());
    saber = new StageSprite(480f,46f,286f,51f,getSkin("stage85/sabre.png",512,64),getDepth());
    key = new StageSprite(398f,361f,61f,51f,getSkin("stage85/key.png",64,64),getDepth());
    key.setVisible(false);
    boxPlace = new UnseenButton(350f,283f,129f,137f,getDepth());
    
    attachAndRegisterTouch(rope);
    // The cover is attached without a touch area, so it is only drawn and never takes taps.
    attachChild(waterCover);
    attachAndRegisterTouch(box);
    attachAndRegisterTouch(saber);
    attachAndRegisterTouch(boxPlace);
    attachAndRegisterTouch(key);
    
    super.initRoom();
  }
  
  @Override
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent,Scene.ITouchArea pTouchArea,float pTouchAreaLocalX,float pTouchAreaLocalY){
    // Touches that the inventory handles return true at once and skip the room logic.
    if (!mainScene.getInventory().processItemClick(pTouchArea)){
      if (pSceneTouchEvent.isActionDown() && !isLevelComplete){
        if (rope.equals(pTouchArea)){
          isRopePressed = true;
          shiftY = pSceneTouchEvent.getY() - rope.getY();
          return true;
        }
        
        // The box is pickable only when its top is above the cover's top. With the initRoom
        // numbers it starts at 385 under the cover at 335, and onEnterFrame sets it to rope y +
        // 1024 - 10, so the rope must be above about -679; a rope at -700 puts the box at 314.
        if (box.equals(pTouchArea) && !isInventoryItem(box) && !isBoxPlaced && box.getY() < waterCover.getY()){
          box.setSize(StagePosition.applyH(80f),StagePosition.applyV(80f));
          addItem(box);
          return true;
        }
        if (boxPlace.equals(pTouchArea) && isSelectedItem(box)){
          hideSelectedItem();
          box.setVisible(true);
          box.setSize(StagePosition.applyH(105f),StagePosition.applyV(98f));
          box.setPosition(StagePosition.applyH(375f),StagePosition.applyV(298f));
          isBoxPlaced = true;
          playSuccessSound();
          return true;
        }
        
        if (saber.equals(pTouchArea) && !isInventoryItem(saber)){
          saber.setSize(StagePosition.applyH(80f),StagePosition.applyV(60f));
          addItem(saber);
          playClickSound();
          return true;
        }
        // Each strike sends the box back under the cover at 355. It then gives rope, box and cover
        // fresh depths from getDepth in that order and re-sorts the scene. The box must be hauled
        // up and placed again for the next strike.
        if (box.equals(pTouchArea) && isBoxPlaced && isSelectedItem(saber)){
          box.setPosition(0,StagePosition.applyV(355f));
          rope.setZIndex(getDepth());
          box.setZIndex(getDepth());
          waterCover.setZIndex(getDepth());
          mainScene.sortChildren();
          isBoxPlaced = false;
          boxBroken++;
          // Exactly the third strike shows the key; any later strike leaves it as is.
          if (boxBroken == 3){
            key.setVisible(true);
          }
          playSuccessSound();
          return true;
        }
        
        if (key.equals(pTouchArea) && !isInventoryItem(key) && key.isVisible()){
          addItem(key);
          return true;
        }
        // There is no return here, so after opening the doors the touch still goes to the base
        // handler.
        if ((leftDoor.equals(pTouchArea) || rightDoor.equals(pTouchArea)) && isSelectedItem(key)){
          openDoors();
          playSuccessSound();
        }
      }
      return super.onAreaTouched(pSceneTouchEvent,pTouchArea,pTouchAreaLocalX,pTouchAreaLocalY);
    }
    return true;
  }
  
  public void onEnterFrame(){
    // A tilt past -5 on the X axis slides the saber from its start to 290 over half a second, and
    // the flag makes this happen once.
    if (Constants.ACC_X < -5 && !isSabreVisible){
      saber.registerEntityModifier(new MoveXModifier(0.5f,saber.getX(),StagePosition.applyH(290f)));
      isSabreVisible = true;
    }
    if (!isRopePressed && rope.getY() < 0){
      // Taking the min with zero stops the rope at its rest height instead of overshooting.
      rope.setPosition(rope.getX(),Math.min(0f,rope.getY() + StagePosition.applyV(5f)));
    }
    // Above -630 the box rides with its top 10 units above the rope's lower end, but only while it
    // is neither placed nor held.
    if (rope.getY() < StagePosition.applyV(-630f) && !isBoxPlaced && !isInventoryItem(box)){
      box.setPosition(box.getX(),rope.getY() + rope.getHeight() - StagePosition.applyV(10f));
    }
    super.onEnterFrame();
  }
  
  @Override
  public boolean onSceneTouchEvent(Scene pScene,TouchEvent pSceneTouchEvent){
    if (pSceneTouchEvent.isActionMove() && isRopePressed){
      // shiftY keeps the grabbed point under the finger, and only y changes, so the rope moves
      // vertically only.
      rope.setPosition(rope.getX(),pSceneTouchEvent.getY() - shiftY);
    }
    if (pSceneTouchEvent.isActionUp()){
      // Cleared on any release so onEnterFrame can start moving the rope back down.
      isRopePressed = false;
    }
    return super.onSceneTouchEvent(pScene,pSceneTouchEvent);
  }
  
}
