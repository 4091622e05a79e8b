/*
 * Static catalog of the key packs offered in the shop: name, price, keys granted and store SKU.
 */
package com.evvarel.doors100.objects.shop;

import java.util.ArrayList;

public class Goods {
    /**
     * List order must match the shop's button order, because the controller buys
     * Goods.items.get(i) for button i.
     */
    public static ArrayList<ShopItem> items = new ArrayList<ShopItem>() {
        {
            add(new ShopItem("Master Key Pack 1", 0.99f, 2, "com.gipnetix.doorsrevenge.key1"));
            add(new ShopItem("Master Key Pack 2", 1.99f, 5, "com.gipnetix.doorsrevenge.key2"));
            add(new ShopItem("Master Key Pack 3", 4.99f, 20, "com.gipnetix.doorsrevenge.key3"));
            add(new ShopItem("Master Key Pack 4", 9.99f, 50, "com.gipnetix.doorsrevenge.key4"));
        }
    };
}
