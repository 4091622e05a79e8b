/*
 * Runs a room where a start button spins a large wheel a number of full turns, and a hidden button
 * toggles a code tab. Starts take their turn counts from answers in order, wrapping after the
 * fourth. isMotion blocks every touch, tab buttons included, while a spin runs. Verifying the code
 * hides the wheel and opens the doors.
 */
package com.evvarel.doors100.scenes.stages;

import com.evvarel.doors100.objects.CodeTab;
import com.evvarel.doors100.objects.StageCircle;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.scenes.ICodeTabListener;
import com.evvarel.doors100.scenes.TopRoom;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage88 extends TopRoom implements ICodeTabListener {
    private UnseenButton showTab;
    private CodeTab tab;

    private StageCircle perfectWheel;
    private UnseenButton startWheel;

    /**
     * Turn counts per start, equal in order to the digits of the tab code "8243".
     */
    private int[] answers;
    private int answerIndex;

    /**
     * True from the start to the end of a spin; the rotation listener sets it, not the tap.
     */
    private boolean isMotion;

    public Stage88(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();

        isMotion = false;
        answers = new int[]{8, 2, 4, 3};
        answerIndex = 0;

        perfectWheel = new StageCircle(140, 200, 200, 200, getSkin("stage88/wheel.png", 256, 256), getDepth());
        startWheel = new UnseenButton(368, 218, 106, 112, getDepth());

        tab = new CodeTab(mainScene, this, this, "8243");
        showTab = new UnseenButton(2, 213, 110, 113, getDepth());

        attachAndRegisterTouch(showTab);

        // Attached without touch registration, so only startWheel makes it turn.
        attachChild(perfectWheel);

        attachAndRegisterTouch(startWheel);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, final Scene.ITouchArea iTouchArea, final float pX, final float pY) {
        if(touchEvent.isActionDown() && !isMotion) {
            try {
                tab.processButtonsClick(iTouchArea);
                if(showTab.equals(iTouchArea)) {
                    if (!tab.isVisible()) {
                        tab.show();
                    } else {
                        tab.hide();
                    }
                }

                // each start spins the wheel as many full turns as the next code digit
                if(!tab.isTabShown() && startWheel.equals(iTouchArea)) {
                    // Rotation always goes from 0 to a whole number of turns, so every spin ends
                    // at the same angle; for example, answers[1] = 2 gives 720 degrees over 3
                    // seconds.
                    perfectWheel.registerEntityModifier(new RotationModifier(3, 0, answers[answerIndex] * 360,
                            new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                    isMotion = true;
                                }
                                @Override
                                public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                                    isMotion = false;
                                }
                            }));
                    // The index advances on the tap itself, so the fifth start repeats the first
                    // count of 8 turns.
                    answerIndex = (answerIndex + 1 == answers.length) ? 0 : answerIndex + 1;
                }
            } catch (Exception e) {
            }
        }
        return super.onAreaTouched(touchEvent, iTouchArea, pX, pY);
    }

    @Override
    public void onCodeVerified() {
        perfectWheel.hide();
        openDoors();
    }

    @Override
    public void passLevel() {
        super.passLevel();
        perfectWheel.hide();
    }
}
