/*
 * One purchasable pack: display name, price, number of keys granted and store SKU, plus an
 * optional callback that runs when the purchase is consumed.
 */
package com.evvarel.doors100.objects.shop;

import org.anddev.andengine.util.Callback;

public class ShopItem {

    private String name;
    private float price;
    private int reward;
    private String sku;
    private Callback<ShopItem> onConsumeCallback;

    public ShopItem(String name, float price, int reward, String sku) {
        // Starts with no callback; the controller attaches one later.
        this(name, price, reward, sku, null);
    }

    public ShopItem(String name, float price, int reward, String sku, Callback<ShopItem> onConsumeCallback) {
        this.name = name;
        this.price = price;
        this.reward = reward;
        this.sku = sku;
        this.onConsumeCallback = onConsumeCallback;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public int getReward() {
        return reward;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Does nothing while no callback is set, so a consume that happens before any controller
     * exists grants no keys.
     */
    public void onConsume() {
        if (this.onConsumeCallback != null)
            this.onConsumeCallback.onCallback(this);
    }

    public void setOnConsumeCallback(Callback<ShopItem> callback) {
        this.onConsumeCallback = callback;
    }
}
