/*
 * The on-screen key button groups a button sprite, a badge and a text label with the key count
 * into one entity that rests at 80% scale and pulses now and then. It takes no touches itself; the
 * controller tests contains and acts on the result.
 */
package com.evvarel.doors100.objects.shop;

import com.evvarel.doors100.objects.Label;
import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.vo.enums.FontsEnum;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.VerticalAlign;
import org.anddev.andengine.util.modifier.ease.EaseSineIn;
import org.anddev.andengine.util.modifier.ease.EaseSineOut;

public class MasterKeyButton extends Entity implements Scene.ITouchArea {

    private StageSprite btn;
    private StageSprite badge;
    private Label counter;

    public MasterKeyButton(TopRoom pScene) {
        btn = new StageSprite(10, 3, 83, 88, pScene.getSkin("shop/button.png", 128, 128), 0);
        attachChild(btn);
        badge = new StageSprite(0, 0, 45, 51, pScene.getSkin("shop/badge.png", 64, 64), 1);
        attachChild(badge);
        // The label starts empty, and the controller fills it with setKeysCounter right after
        // construction.
        counter = new Label(21.3f, 27, FontsEnum.AC_WHITE, "", HorizontalAlign.CENTER, VerticalAlign.CENTER, 3);
        attachChild(counter);

        // Scales around the middle of the button sprite, so the pulse grows in place rather than
        // from the corner.
        setScaleCenter(btn.getWidth() / 2, btn.getHeight() / 2);
        setScale(0.8f);

        // Each loop waits 10 seconds, then runs three 0.5-second pulses from 0.8 to 0.9 and back,
        // an 11.5-second cycle that repeats forever.
        registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                new DelayModifier(10),
                new ScaleModifier(0.25f, 0.8f, 0.9f, EaseSineIn.getInstance()),
                new ScaleModifier(0.25f, 0.9f, 0.8f, EaseSineOut.getInstance()),
                new ScaleModifier(0.25f, 0.8f, 0.9f, EaseSineIn.getInstance()),
                new ScaleModifier(0.25f, 0.9f, 0.8f, EaseSineOut.getInstance()),
                new ScaleModifier(0.25f, 0.8f, 0.9f, EaseSineIn.getInstance()),
                new ScaleModifier(0.25f, 0.9f, 0.8f, EaseSineOut.getInstance())
                )));
    }

    public void setKeysCounter(int num) {
        counter.setText(String.valueOf(num));
    }

    @Override
    public boolean contains(float pX, float pY) {
        // Only the button sprite counts as the hit area; the badge and label do not.
        return btn.contains(pX, pY);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Returns false because the controller handles touches through contains.
        return false;
    }
}
