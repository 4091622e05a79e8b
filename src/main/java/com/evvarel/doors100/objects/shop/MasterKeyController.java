/*
 * Ties the key button, the confirmation popup and the shop together and routes scene touches to
 * them. Touching the button opens the shop when no keys remain, or the confirm popup while the
 * level is unfinished. Confirming passes the level and spends a key. Buying goes through the
 * default context, and the purchase callback adds the keys. The count lives in MasterKeyStorage,
 * and the button label is refreshed after every change. While the shop or popup is open, touches
 * are swallowed so the room beneath gets none.
 */
package com.evvarel.doors100.objects.shop;

import android.graphics.PointF;

import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;
import com.evvarel.doors100.vo.enums.SoundsEnum;

import java.util.HashMap;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class MasterKeyController extends Entity implements Scene.ITouchArea {

    private static final int Z_INDEX = 11000;
    private final TopRoom room;

    private PointF masterKeyDownPosition = new PointF(390, 509);

    /**
     * Level numbers where the button sits in the lower position; each is checked against
     * CURRENT_LEVEL + 1.
     */
    private HashMap<Integer, Boolean> downLevelNumbers = new HashMap<Integer, Boolean>() {
		{
			put(13, true);
			put(22, true);
			put(59, true);
			put(60, true);
			put(70, true);
			put(73, true);
			put(84, true);
			put(85, true);
			put(86, true);
			put(89, true);
			put(93, true);
			put(96, true);
			put(109, true);
			put(119, true);
		}
	};

    MasterKeyStorage masterKeyStorage;
    MasterKeyButton masterKeyButton;
    private MasterKeyConfirmPopup masterKeyConfirmPopup;
    MasterKeyShop masterKeyShop;

    public MasterKeyController(TopRoom pScene) {
        this.room = pScene;
        this.masterKeyStorage = MasterKeyStorage.getInstance();

        masterKeyButton = new MasterKeyButton(room);
        masterKeyButton.setPosition(StagePosition.applyH(389), StagePosition.applyV(-4));
        // Reads the stored count, so MasterKeyStorage.init must run before this controller is
        // built.
        masterKeyButton.setKeysCounter(masterKeyStorage.getKeysNumber());
        if (downLevelNumbers.containsKey(Constants.CURRENT_LEVEL + 1))
            moveMasterKeyButtonDown();
        attachChild(masterKeyButton);
        masterKeyConfirmPopup = new MasterKeyConfirmPopup(room);
        attachChild(masterKeyConfirmPopup);

        masterKeyShop = new MasterKeyShop(room);
        attachChild(masterKeyShop);
        // Goods.items is static, so each new controller replaces the callbacks, and purchases
        // report to the controller built most recently.
        for (ShopItem item : Goods.items)
            item.setOnConsumeCallback(new MasterKeyPurchaseCallback(this));

        // A high z index keeps the whole overlay above content with lower indexes once children
        // are sorted.
        setZIndex(Z_INDEX);
    }

    /**
     * Only down events act, checked in this order: shop, popup, button. The shop responds only
     * after it has faded in above 0.9 alpha.
     */
    public boolean handleAreaTouch(TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionDown()) {
            if (masterKeyShop.isOpen() && masterKeyShop.getAlpha() > 0.9f) {
                if (masterKeyShop.getCloseBtn().contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                    SoundsEnum.CLICK.play();
                    masterKeyShop.close();
                } else {
                    Scene.ITouchArea[] shopButtons = masterKeyShop.getShopButtons();
                    for (int i = 0; i < shopButtons.length; i++) {
                        if (shopButtons[i].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                            SoundsEnum.CLICK.play();
                            // Button index i buys item i of Goods.items, so the two arrays must
                            // stay in step.
                            Constants.defaultContext.buyItem(Goods.items.get(i));
                            break;
                        }
                    }
                }
                // Every down touch is consumed while the shop is shown, even one outside its
                // buttons.
                return true;
            } else if (masterKeyConfirmPopup.isOpen()) {
                if (masterKeyConfirmPopup.getOkBtn().contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                    SoundsEnum.CLICK.play();
                    // Passes the level, spends the key, refreshes the label and, if that was the
                    // last key, queues the shop. Example: with one key left the count drops to 0,
                    // and the shop fades in after 1.1 seconds.
                    room.passLevel();
                    masterKeyStorage.removeOneKey();
                    masterKeyButton.setKeysCounter(masterKeyStorage.getKeysNumber());
                    if (masterKeyStorage.getKeysNumber() == 0)
                        masterKeyShop.openWithDelay(1.1f);
                    masterKeyConfirmPopup.close();
                } else if (masterKeyConfirmPopup.getCancelBtn().contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                    SoundsEnum.CLICK.play();
                    masterKeyConfirmPopup.close();
                }
                return true;
            } else if (masterKeyButton.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                if (masterKeyStorage.getKeysNumber() == 0) {
                    SoundsEnum.CLICK.play();
                    masterKeyShop.open();
                } else if (!room.isLevelComplete()) {
                    SoundsEnum.CLICK.play();
                    masterKeyConfirmPopup.open();
                }
                return true;
            }
        }
        // For moves, ups or a down elsewhere, the result is true while either overlay is open.
        return (masterKeyShop.isOpen() || masterKeyConfirmPopup.isOpen());
    }

    public boolean handleSceneTouch(TouchEvent pSceneTouchEvent) {
        if (masterKeyShop.isOpen() || masterKeyConfirmPopup.isOpen()) return true;
        return false;
    }

    @Override
    public boolean contains(float pX, float pY) {
        // The shop's contains checks its full-screen dim layer, so this covers the whole camera
        // area.
        return (masterKeyButton.contains(pX, pY) || masterKeyShop.contains(pX, pY));
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }

    public void moveMasterKeyButtonDown() {
        masterKeyButton.setPosition(StagePosition.applyH(masterKeyDownPosition.x), StagePosition.applyV(masterKeyDownPosition.y));
    }
}
