/*
 * Runs a trace-the-path puzzle over seven unseen buttons labelled 1 to 7. A press on button 1 arms
 * tracing, each button the finger then slides into appends its label to clickedData, and lifting
 * the finger checks for the run "1234567". onAreaTouched only arms the trace, and
 * onSceneTouchEvent records and judges it.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage84 extends TopRoom {
  private boolean isStartMove;
  private String clickedData;
  private String code;
  private UnseenButton lastHolder;
  
  public Stage84(GameScene scene){super(scene);}
  
  protected void initRoom(){
    initSides();
    Constants.isPreludeDismiss = true;
    clickedData = "";
    code = "1234567";
    isStartMove = false;
    lastHolder = null;
    
    // buttons is inherited rather than declared here. The label passed to each button is what
    // getData returns when the finger enters it.
    buttons = new ArrayList<UnseenButton>(){{
      add(new UnseenButton(25f,354f,74f,71f,getDepth(),"1"));
      add(new UnseenButton(25f,53f,74f,71f,getDepth(),"2"));
      add(new UnseenButton(385f,265f,74f,71f,getDepth(),"3"));
      add(new UnseenButton(385f,53f,74f,71f,getDepth(),"4"));
      add(new UnseenButton(204f,53f,74f,71f,getDepth(),"5"));
      add(new UnseenButton(204f,354f,74f,71f,getDepth(),"6"));
      add(new UnseenButton(385f,354f,74f,71f,getDepth(),"7"));
    }};
    super.initRoom();
  }
  
  @Override
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent,Scene.ITouchArea pTouchArea,float pTouchAreaLocalX,float pTouchAreaLocalY){
    if (pSceneTouchEvent.isActionDown() && buttons.get(0).equals(pTouchArea) && !isStartMove){
      isStartMove = true;
      playClickSound();
      return true;
    }
    return super.onAreaTouched(pSceneTouchEvent,pTouchArea,pTouchAreaLocalX,pTouchAreaLocalY);
  }
  
  @Override
  public boolean onSceneTouchEvent(Scene pScene,TouchEvent pSceneTouchEvent){
    if (pSceneTouchEvent.isActionMove() && isStartMove){
      for (UnseenButton btn : buttons){
        // lastHolder stops a finger resting inside one button from repeating its label on every
        // move event; e.g. sliding 1, 2, 1 records "121", while lingering in 1 records "1" once.
        if (btn.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY()) && !btn.equals(lastHolder)){
          clickedData += btn.getData();
          lastHolder = btn;
        }
      }
    }
    if (pSceneTouchEvent.isActionUp()){
      // clickedData and lastHolder are kept across releases, so a later trace appends to earlier
      // ones and contains() can still find the run.
      isStartMove = false;
      // The isLevelComplete check skips the success path once the level is marked complete.
      if (clickedData.contains(code) && !isLevelComplete){
        openDoors();
        playSuccessSound();
      }
    }
    return super.onSceneTouchEvent(pScene,pSceneTouchEvent);
  }
  
}
