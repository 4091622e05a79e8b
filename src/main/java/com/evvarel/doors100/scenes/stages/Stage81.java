/*
 * Runs a rock-breaking puzzle. Three hammers tagged A, D or U can be picked into the inventory,
 * and tapping the rock with one selected appends its letter to clickedData. Three rock layers
 * share one position and are cleared in order: each gate hides one layer once the appended letters
 * contain the next code. The two flags record progress, so a later code is only tested after the
 * earlier ones pass, and the last code opens the doors.
 */
package com.evvarel.doors100.scenes.stages;

import android.util.Log;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage81 extends TopRoom {
  private boolean isCode1Passed;
  private boolean isCode2Passed;
  private String clickedData;
  private String code1;
  private String code2;
  private String code3;
  private ArrayList<StageSprite> items;
  private ArrayList<StageSprite> rock;
  
  public Stage81(GameScene scene){super(scene);}
  
  protected void initRoom(){
    initSides();
    Constants.isPreludeDismiss = true;
    clickedData = "";
    code1 = "AAUA";
    code2 = "DAUDA";
    code3 = "UDA";
    isCode1Passed = false;
    isCode2Passed = false;
    
    // The object data of each hammer is the letter appended per strike. Tapping a hammer that is
    // already in the inventory falls through to the base handler.
    items = new ArrayList<StageSprite>(){{
      add(new StageSprite(404f,146f,67f,99f,getSkin("stage81/hammer_2.png",128,128),getDepth()).setObjData("A"));
      add(new StageSprite(404f,357f,67f,99f,getSkin("stage81/hammer_1.png",128,128),getDepth()).setObjData("D"));
      add(new StageSprite(5f,357f,67f,99f,getSkin("stage81/hammer_3.png",128,128),getDepth()).setObjData("U"));
    }};
    
    // Only rock.get(0) is tested as the tap target, while the layers are hidden from index 2 down
    // to 0 as codes pass.
    rock = new ArrayList<StageSprite>(){{
      add(new StageSprite(137f,188f,205f,261f,getSkin("stage81/rock_3.png",256,512),getDepth()));
      add(new StageSprite(137f,188f,205f,261f,getSkin("stage81/rock_2.png",256,512),getDepth()));
      add(new StageSprite(137f,188f,205f,261f,getSkin("stage81/rock_1.png",256,512),getDepth()));
    }};
    
    for (StageSprite item : items){
      attachAndRegisterTouch(item);
    }
    
    for (StageSprite rockPiece : rock){
      attachAndRegisterTouch(rockPiece);
    }
    super.initRoom();
  }
  
  @Override
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent,Scene.ITouchArea pTouchArea,float pTouchAreaLocalX,float pTouchAreaLocalY){
    if (pSceneTouchEvent.isActionDown() && !isLevelComplete){
      for (StageSprite it : items){
        if (it.equals(pTouchArea) && !isInventoryItem(it)){
          // The height is set to the scaled 80-unit size before the hammer enters the inventory.
          it.setHeight(StagePosition.applyV(80f));
          addItem(it);
          return true;
        }
      }
      
      if (rock.get(0).equals(pTouchArea) && getSelectedItem() != null){
        // Letters build up without limit and contains() matches anywhere, so wrong strikes before
        // a correct run don't block it; e.g. A, A, A, U, A gives "AAAUA", which contains "AAUA".
        clickedData += getSelectedItem().getObjData();
        Log.i(TAG,"DATA: " + clickedData + " " + code1);
        // The !isCode1Passed test stops the first gate firing again once its layer is gone, so the
        // string can reach the later gates.
        if (!isCode1Passed && clickedData.contains(code1)){
          rock.get(2).hide();
          // Clearing here means the next code must be struck fresh: only letters after this gate
          // count.
          clickedData = "";
          isCode1Passed = true;
          playSuccessSound();
        } else if (!isCode2Passed && isCode1Passed && clickedData.contains(code2)){
          rock.get(1).hide();
          clickedData = "";
          isCode2Passed = true;
          playSuccessSound();
        } else if (isCode1Passed && isCode2Passed && clickedData.contains(code3)){
          rock.get(0).hide();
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
  public void passLevel(){
    super.passLevel();
    // Runs after the base pass step and hides all three layers, whatever gate was reached.
    for (StageSprite oneRock : rock){
      oneRock.hide();
    }
  }
  
}
