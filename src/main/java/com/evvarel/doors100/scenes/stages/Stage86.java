/*
 * Runs a room where four corner wheels, each tagged with one letter, are tapped in set sequences
 * that slide four stacked shields aside one at a time. Once all four are gone, a hidden button
 * over the shield spot toggles a code tab. Wheel taps append letters to clickedData. currShield,
 * counting down from 3 to -1, picks both the target sequence and the shield that moves. Every down
 * touch is first offered to the tab's buttons, and onCodeVerified opens the doors once the tab
 * accepts its code.
 */
package com.evvarel.doors100.scenes.stages;

import android.util.Log;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.StageCircle;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage86 extends TopRoom implements ICodeTabListener {
    private ArrayList<StageSprite> wheels;
    private ArrayList<StageSprite> shields;
    /**
     * Letters of the wheels tapped since the last shield moved; it is cleared after each success
     * and otherwise grows with every tap.
     */
    private String clickedData;
    private CodeTab tab;
    private UnseenButton showTab;

    /**
     * Matched with contains and checked after every tap, so wrong taps before a sequence do not
     * matter; code1 asks for one A, two B, five C and then six D taps in a row.
     */
    private String code1;
    private String code2;

    /**
     * Index into shields of the next shield to move; -1 once all four have moved, which is the
     * only state in which showTab toggles the tab.
     */
    private int currShield;

    public Stage86(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();

        Constants.isPreludeDismiss = true;

        clickedData = "";
        code1 = "ABBCCCCCDDDDDD";
        code2 = "ABBBBCCDDDDDDD";

        // All four shields sit at (0, 221), and AndEngine draws later-attached children above
        // earlier ones, so index 3, attached last, is the top shield and moves first.
        currShield = 3;

        final TextureRegion wheelTexture = getSkin("stage86/wheel.png", 128, 128);
        wheels = new ArrayList<StageSprite>(){{
            add(new StageCircle(1, 2, 100, 100, wheelTexture, getDepth()).setObjData("D"));
            add(new StageCircle(374, 2, 100, 100, wheelTexture.deepCopy(), getDepth()).setObjData("A"));
            add(new StageCircle(374, 365, 100, 100, wheelTexture.deepCopy(), getDepth()).setObjData("B"));
            add(new StageCircle(1, 365, 100, 100, wheelTexture.deepCopy(), getDepth()).setObjData("C"));
        }};

        shields = new ArrayList<StageSprite>(){{
            add(new StageSprite(0, 221, 100, 100, getSkin("stage86/shield_1.jpg", 128, 128), getDepth()));
            add(new StageSprite(0, 221, 100, 100, getSkin("stage86/shield_2.jpg", 128, 128), getDepth()));
            add(new StageSprite(0, 221, 100, 100, getSkin("stage86/shield_2.jpg", 128, 128), getDepth()));
            add(new StageSprite(0, 221, 100, 100, getSkin("stage86/shield_1.jpg", 128, 128), getDepth()));
        }};

        for(StageSprite wh: wheels) {
            attachAndRegisterTouch(wh);
        }

        for(StageSprite sd: shields) {
            attachAndRegisterTouch(sd);
        }

        tab = new CodeTab(mainScene, this, this, "12561427");
        // Covers the same 100 by 100 area as the shields and is attached after them; the handler
        // ignores it until currShield is below zero.
        showTab = new UnseenButton(0, 221, 100, 100, getDepth());

        attachAndRegisterTouch(showTab);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, final Scene.ITouchArea iTouchArea, final float pX, final float pY) {
        if(touchEvent.isActionDown()) {
            try {
                // The tab sees every down touch first, shown or not, and the handler then carries
                // on with its own checks.
                tab.processButtonsClick(iTouchArea);
                // the code tab is reachable only once every shield has been moved away
                if(showTab.equals(iTouchArea) && currShield < 0) {
                    if(!tab.isVisible()) {
                        tab.show();
                    } else {
                        tab.hide();
                    }
                    return true;
                }

                for(StageSprite wh: wheels) {
                    if(wh.equals(iTouchArea)) {
                        // The rotation is only visual; progress depends on the appended letter
                        // alone.
                        wh.setRotation(wh.getRotation() + 45);

                        clickedData += wh.getObjData();

                        Log.i(TAG, "DATA: " + clickedData + " " + code1 + " " + currShield);

                        // each shield has its own wheel sequence that moves it aside
                        boolean isSuccess = false;
                        // Shields 3 and 0 need code1 and shields 1 and 2 need code2; at currShield
                        // -1 no branch matches, so each later wheel tap only plays the click
                        // sound.
                        if(currShield == 0) {
                            if(clickedData.contains(code1)) {
                                isSuccess = true;
                            }
                        } else if(currShield == 1) {
                            if(clickedData.contains(code2)) {
                                isSuccess = true;
                            }
                        } else if(currShield == 2) {
                            if(clickedData.contains(code2)) {
                                isSuccess = true;
                            }
                        } else if(currShield == 3) {
                            if(clickedData.contains(code1)) {
                                isSuccess = true;
                            }
                        }

                        if(isSuccess && currShield > -1) {
                            // Slides the shield over 0.5 seconds from x 0 to
                            // StagePosition.applyH(-100); the decrement and the cleared
                            // clickedData then make the next shield start from an empty sequence.
                            shields.get(currShield).registerEntityModifier(new MoveXModifier(0.5f, 0, StagePosition.applyH(-100)));
                            currShield--;
                            clickedData = "";
                            playSuccessSound();
                        } else {
                            playClickSound();
                        }
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }
        // Reached for non-down events, for touches on neither a wheel nor an active showTab, and
        // after any exception inside the try, which is caught with no action.
        return super.onAreaTouched(touchEvent, iTouchArea, pX, pY);
    }

    @Override
    public void onCodeVerified() {
        openDoors();
    }
}
