/*
 * A confirmation dialog made of a full-screen black dim layer, a popup image and two invisible OK
 * and Cancel hit areas placed over it. open and close fade the whole group over 0.1 seconds. The
 * controller checks isOpen and tests the buttons from the getters itself.
 */
package com.evvarel.doors100.objects.shop;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.vo.Constants;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class MasterKeyConfirmPopup extends Entity implements Scene.ITouchArea {

    private boolean isOpen;

    private float backgroundAlpha = 0.25f;
    /**
     * Covers the whole camera, so the dim layer shades the scene behind the popup.
     */
    private Rectangle background = new Rectangle(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);

    private StageSprite popup;
    private UnseenButton okBtn;
    private UnseenButton cancelBtn;

    public MasterKeyConfirmPopup(TopRoom pScene) {
        background.setColor(0, 0, 0);
        attachChild(background);

        popup = new StageSprite(33, 226, 414, 257, pScene.getSkin("shop/confirm_popup.png", 512, 512), 1);
        popup.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        attachChild(popup);

        // Coordinates are relative to the popup sprite, because the buttons are its children.
        okBtn = new UnseenButton(12, 149, 192, 91, 2);
        popup.attachChild(okBtn);
        cancelBtn = new UnseenButton(211, 149, 192, 91, 2);
        popup.attachChild(cancelBtn);

        // Must run after popup is built, because the setAlpha override uses it; the dialog starts
        // fully transparent.
        setAlpha(0);
    }

    public void open() {
        this.registerEntityModifier(new AlphaModifier(0.1f, 0, 1));
        // The flag changes at once, while the fade is still running.
        isOpen = true;
    }

    public void close() {
        this.registerEntityModifier(new AlphaModifier(0.1f, 1, 0));
        isOpen = false;
    }

    public boolean isOpen() {
        return isOpen;
    }

    @Override
    public boolean contains(float pX, float pY) {
        // Always false: the buttons are reached through the controller.
        return false;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }

    /**
     * Passes alpha on to the children that draw. The dim layer is scaled, so at full alpha it
     * reaches only 0.25.
     */
    @Override
    public void setAlpha(float pAlpha) {
        super.setAlpha(pAlpha);
        background.setAlpha(backgroundAlpha * pAlpha);
        popup.setAlpha(pAlpha);
    }

    public Scene.ITouchArea getOkBtn() {
        return okBtn;
    }

    public Scene.ITouchArea getCancelBtn() {
        return cancelBtn;
    }
}
