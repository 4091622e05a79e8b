/*
 * Credits a bought pack: adds its reward to storage, refreshes the controller's button label and
 * closes the shop.
 */
package com.evvarel.doors100.objects.shop;

import org.anddev.andengine.util.Callback;

class MasterKeyPurchaseCallback implements Callback<ShopItem> {
    final MasterKeyController controller;

    MasterKeyPurchaseCallback(MasterKeyController controller) {
        this.controller = controller;
    }

    @Override
    public void onCallback(ShopItem shopItem) {
        // Reads the controller's package-private fields directly, so this class must stay in the
        // same package.
        controller.masterKeyStorage.addKeys(shopItem.getReward());
        controller.masterKeyButton.setKeysCounter(controller.masterKeyStorage.getKeysNumber());
        controller.masterKeyShop.close();
    }
}
