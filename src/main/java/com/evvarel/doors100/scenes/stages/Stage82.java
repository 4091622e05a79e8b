/*
 * Runs a card-suit wheel puzzle. Dragging a suit sprite onto the wheel sets the wheel's tile to
 * that suit, tapping the wheel turns it by 90 degrees, and tapping the unseen print button appends
 * the shown suit letter and angle to clickedData. Once the recorded string contains code, the
 * wheel hides and the doors open. onAreaTouched starts drags and handles taps, while
 * onSceneTouchEvent moves the dragged sprite and resolves the drop on release; currentItem and the
 * shift offsets carry the drag between them.
 */
package com.evvarel.doors100.scenes.stages;

import android.graphics.PointF;
import android.util.Log;

import com.evvarel.doors100.objects.StageObject;
import com.evvarel.doors100.objects.StageObjectCircle;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage82 extends TopRoom {
  private StageObject wheel;
  private ArrayList<StageSprite> types;
  private StageSprite currentItem;
  private String clickedData;
  private String code;
  private float shiftX;
  private float shiftY;
  private UnseenButton printButton;
  
  public Stage82(GameScene scene){super(scene);}
  
  protected void initRoom(){
    initSides();
    clickedData = "";
    code = "B0B0B180P270B0B180B180C0B180B0B180P90B0B180B180C180";
    currentItem = null;
    shiftX = 0;
    shiftY = 0;
    wheel = new StageObjectCircle(181f,241f,117f,117f,getTiledSkin("stage82/wheel.png",512,128,3,1),0,getDepth());
    
    // Each value serves both as the wheel tile index and as the sprite's position in this list,
    // which lets the print step map a tile index back to its letter with types.get.
    types = new ArrayList<StageSprite>(){{
      add(new StageSprite(386f,500f,80f,85f,getSkin("stage82/cherva.png",128,128),getDepth()).setValue(0).setObjData("C"));
      add(new StageSprite(10f,500f,80f,85f,getSkin("stage82/pika.png",128,128),getDepth()).setValue(1).setObjData("P"));
      add(new StageSprite(202f,8f,80f,85f,getSkin("stage82/bubi.png",128,128),getDepth()).setValue(2).setObjData("B"));
    }};
    
    // The suit at index 0 starts hidden. Later, each drop hides only the dropped suit, so at most
    // one suit is hidden at a time.
    types.get(0).setVisible(false);
    
    printButton = new UnseenButton(378f,70f,96f,85f,getDepth());
    
    attachAndRegisterTouch(wheel);
    for (StageSprite tp : types){
      // The start position is stored in user data so a sprite can snap back after any drag,
      // whether it lands on the wheel or not.
      tp.setUserData(new PointF(tp.getX(),tp.getY()));
      attachAndRegisterTouch(tp);
    }
    attachAndRegisterTouch(printButton);
    super.initRoom();
  }
  
  @Override
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent,Scene.ITouchArea pTouchArea,float pTouchAreaLocalX,float pTouchAreaLocalY){
    if (pSceneTouchEvent.isActionDown() && !isLevelComplete){
      for (StageSprite tp : types){
        if (tp.equals(pTouchArea) && tp.isVisible()){
          currentItem = tp;
          // The offset between finger and sprite origin keeps the grabbed point under the finger
          // while dragging.
          shiftX = pSceneTouchEvent.getX() - tp.getX();
          shiftY = pSceneTouchEvent.getY() - tp.getY();
          playClickSound();
          return true;
        }
      }
      if (wheel.equals(pTouchArea)){
        wheel.setRotation(getNextRotation(wheel));
        playClickSound();
        return true;
      }
      if (printButton.equals(pTouchArea)){
        // record the suit shown on the wheel followed by its rotation in degrees
        clickedData += types.get(wheel.getCurrentTileIndex()).getObjData();
        // Rotation is one of 0, 90, 180 or 270, so tile 2 at 180 degrees appends "B180". The code
        // is a run of such pairs, and contains() tolerates earlier wrong prints.
        clickedData += Math.round(wheel.getRotation());
        
        Log.i(TAG,"DATA: " + clickedData + " " + code);
        if (clickedData.contains(code)){
          wheel.hide();
          openDoors();
          playSuccessSound();
        } else {
          playClickSound();
        }
        return true;
      }
    }
    return super.onAreaTouched(pSceneTouchEvent,pTouchArea,pTouchAreaLocalX,pTouchAreaLocalY);
  }
  
  @Override
  public boolean onSceneTouchEvent(Scene pScene,TouchEvent pSceneTouchEvent){
    if (pSceneTouchEvent.isActionMove() && currentItem != null){
      currentItem.setPosition(pSceneTouchEvent.getX() - shiftX,pSceneTouchEvent.getY() - shiftY);
    }
    if (pSceneTouchEvent.isActionUp()){
      if (currentItem != null){
        // On a hit every suit returns home and all but the dropped one are shown, so the suit now
        // on the wheel is not offered again until another replaces it.
        if (currentItem.collidesWith(wheel)){
          wheel.setCurrentTileIndex(currentItem.getValue());
          for (StageSprite tp : types){
            final PointF startPos = (PointF)tp.getUserData();
            tp.setPosition(startPos.x,startPos.y);
            tp.setVisible(!tp.equals(currentItem));
          }
          currentItem.setVisible(false);
        } else {
          final PointF startPos = (PointF)currentItem.getUserData();
          currentItem.setPosition(startPos.x,startPos.y);
        }
      }
      // Cleared on every release so a later move without a fresh grab moves nothing.
      currentItem = null;
    }    
    return super.onSceneTouchEvent(pScene,pSceneTouchEvent);
  }
  
  private float getNextRotation(StageObject target){
    // Rotations are only ever set through this step, so they stay on 0, 90, 180 and 270, and the
    // exact float comparison with 360 wraps 270 back to 0.
    return target.getRotation() + 90 == 360 ? 0 : target.getRotation() + 90;
  }
  
  @Override
  public void passLevel(){
    super.passLevel();
    wheel.hide();
    for (StageSprite type : types){
      type.hide();
    }
  }
  
}
