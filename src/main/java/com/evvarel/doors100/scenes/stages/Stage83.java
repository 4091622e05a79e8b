/*
 * Runs a hidden-object room. Five sprites start invisible but stay registered as touch areas, and
 * tapping the spot of a hidden one reveals it. After each reveal, checkTheWon scans all five and
 * opens the doors once every sprite is visible.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage83 extends TopRoom {
  private ArrayList<StageSprite> items;
  
  public Stage83(GameScene scene){super(scene);}
  
  protected void initRoom(){
    initSides();
    items = new ArrayList<StageSprite>(){{
      add(new StageSprite(373f,455f,88f,53f,getSkin("stage83/box.png",128,64),getDepth()));
      add(new StageSprite(436f,376f,38f,64f,getSkin("stage83/wing.png",64,64),getDepth()));
      add(new StageSprite(414f,300f,51f,63f,getSkin("stage83/book.png",64,64),getDepth()));
      add(new StageSprite(374f,237f,51f,53f,getSkin("stage83/books.png",64,64),getDepth()));
      add(new StageSprite(401f,155f,52f,50f,getSkin("stage83/arrow.png",64,64),getDepth()));
    }};
    
    for (StageSprite it : items){
      it.setVisible(false);
      attachAndRegisterTouch(it);
    }
    super.initRoom();
  }
  
  @Override
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent,Scene.ITouchArea pTouchArea,float pTouchAreaLocalX,float pTouchAreaLocalY){
    if (pSceneTouchEvent.isActionDown()){
      for (StageSprite it : items){
        // Only hidden sprites react, so a second tap on a revealed one falls through to the base
        // handler.
        if (it.equals(pTouchArea) && !it.isVisible()){
          it.setVisible(true);
          checkTheWon();
          playSuccessSound();
          return true;
        }
      }
    }
    return super.onAreaTouched(pSceneTouchEvent,pTouchArea,pTouchAreaLocalX,pTouchAreaLocalY);
  }
  
  /**
   * Any hidden sprite clears isWon. On the last reveal the success sound plays here and again in
   * the caller.
   */
  private void checkTheWon(){
    boolean isWon = true;
    for (StageSprite it : items){
      if (!it.isVisible()){
        isWon = false;
      }
    }
    if (isWon){
      openDoors();
      playSuccessSound();
    }
  }
}
