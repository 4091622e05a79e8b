/*
 * The key shop overlay: a darkened full-screen layer, a close button, a shop image and four
 * invisible purchase hit areas laid over it. openWithDelay fades the group in after an optional
 * pause, and close fades it out; each fade lasts 0.1 seconds. The controller reads isOpen and the
 * button getters to decide what a touch does.
 */
package com.evvarel.doors100.objects.shop;

import com.evvarel.doors100.objects.StageSprite;
import com.evvarel.doors100.objects.UnseenButton;
import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.vo.Constants;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class MasterKeyShop extends Entity implements Scene.ITouchArea {

    private boolean isOpen;

    private float backgroundAlpha = 0.75f;
    private Rectangle background = new Rectangle(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);

    private StageSprite closeBtn;
    private StageSprite shop;
    private UnseenButton[] shopButtons;

    public MasterKeyShop(TopRoom pScene) {
        background.setColor(0, 0, 0);
        attachChild(background);

        closeBtn = new StageSprite(406, 8, 67, 70, pScene.getSkin("shop/button_close.png", 128, 128), 1);
        closeBtn.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        attachChild(closeBtn);

        shop = new StageSprite(32, 140, 415, 428, pScene.getSkin("shop/shop.png", 512, 512), 1);
        shop.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        attachChild(shop);

        // Positions are relative to the shop sprite. The order is top-left, top-right,
        // bottom-left, bottom-right, matching the order of Goods.items.
        shopButtons = new UnseenButton[] {
                new UnseenButton(12, 152, 192, 128, 1),
                new UnseenButton(211, 152, 192, 128, 1),
                new UnseenButton(12, 285, 192, 128, 1),
                new UnseenButton(211, 285, 192, 128, 1),
        };
        for (UnseenButton btn : shopButtons) {
            shop.attachChild(btn);
        }

        // Comes last because setAlpha uses shop and closeBtn, which must already exist.
        setAlpha(0);
    }

    public Scene.ITouchArea getCloseBtn() {
        return closeBtn;
    }

    public Scene.ITouchArea[] getShopButtons() {
        return shopButtons;
    }

    public void open() {
        openWithDelay(0);
    }

    /**
     * isOpen becomes true before the delay ends, while alpha is still 0, and the controller waits
     * for alpha above 0.9 before acting. Example: a delay of 1.1 shows the shop fully after 1.2
     * seconds.
     */
    public void openWithDelay(float delay) {
        this.registerEntityModifier(new SequenceEntityModifier(
                new DelayModifier(delay),
                new AlphaModifier(0.1f, 0, 1)
        ));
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
        // Uses the full-screen background, so the shop claims every point on the screen.
        return background.contains(pX, pY);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }

    /**
     * Sets the drawn children one by one. The background reaches at most 0.75 opacity, and the
     * hit-area buttons stay invisible.
     */
    @Override
    public void setAlpha(float pAlpha) {
        super.setAlpha(pAlpha);
        background.setAlpha(backgroundAlpha * pAlpha);
        shop.setAlpha(pAlpha);
        closeBtn.setAlpha(pAlpha);
    }
}
