/*
 * Keeps five item slots for the room's scene. addItem puts an item in the first empty slot,
 * processItemClick selects a touched held item and moves the mark onto it, and hideSelectedItem or
 * removeSelectedItem take the selected item out. A null slot means empty, so slotOf(null) finds
 * the first free slot. The home button leads to the main menu. The scene has to pass touched areas
 * to processItemClick and processHomeButton.
 */
package com.evvarel.doors100.objects;

import com.evvarel.doors100.scenes.GameScene;
import com.evvarel.doors100.utils.StagePosition;
import com.evvarel.doors100.vo.Constants;
import com.evvarel.doors100.vo.enums.SoundsEnum;
import com.evvarel.doors100.vo.enums.TexturesEnum;

import org.anddev.andengine.entity.scene.Scene.ITouchArea;

/**
 * The bar below the room (design y 600 to 800): a row of item slots, the mark on the selected
 * item and the home button. Items stay attached to the scene; the bar only moves them into its
 * slots.
 */
public class Inventory {

    private static final int BAR_DEPTH = 9000;
    private static final int ITEM_DEPTH = 9001;
    /**
     * The mark sits one depth above the items, so it is drawn over the selected item, and both are
     * drawn over the bar.
     */
    private static final int MARK_DEPTH = 9002;
    // Slot width is 85 design pixels, as Constants' slot metric says.
    private static final float SLOT_SIZE = 85;
    /**
     * Five 85-wide slots starting at 27.5 end at 452.5, leaving 27.5 on each side of the 480-wide
     * stage; slot 2 is centred on 240.
     */
    private static final float SLOTS_X = 27.5f;
    private static final float SLOTS_Y = 610;

    private final GameScene scene;
    private final StageSprite homeButton;
    private final StageSprite selectMark;
    private final StageSprite[] items = new StageSprite[5];
    private StageSprite selectedItem;

    public Inventory(GameScene scene) {
        this.scene = scene;
        scene.attachChild(new StageSprite(0, 600, 480, 200, TexturesEnum.INVENTORY.getTextureRegion(), BAR_DEPTH));
        selectMark = new StageSprite(0, SLOTS_Y, SLOT_SIZE, SLOT_SIZE, TexturesEnum.SELECT_RECT.getTextureRegion(), MARK_DEPTH);
        selectMark.setVisible(false);
        scene.attachChild(selectMark);
        homeButton = new StageSprite(195, 705, 90, 90, TexturesEnum.BACK_BUTTON.getTextureRegion(), BAR_DEPTH);
        scene.attachChild(homeButton);
        scene.registerTouchArea(homeButton);
    }

    /** Moves an item that the room has attached into the first free slot and shows it. */
    public void addItem(StageSprite item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                items[i] = item;
                // The slot centre is scaled to the screen, and the item's width and height are
                // already in screen pixels, so the halves are taken off after scaling. When every
                // slot is full the loop ends with no change: the item is not shown and no sound
                // plays, so callers check isFull first.
                item.setPosition(StagePosition.applyH(slotX(i) + SLOT_SIZE / 2) - item.getWidth() / 2,
                        StagePosition.applyV(SLOTS_Y + SLOT_SIZE / 2) - item.getHeight() / 2);
                item.setVisible(true);
                item.setZIndex(ITEM_DEPTH);
                // Sorting is needed because the depth was just changed.
                scene.sortChildren();
                SoundsEnum.playSound(SoundsEnum.ITEM_CLICK);
                return;
            }
        }
    }

    /** Selects a held item when it is the touched area; a second touch keeps it selected. */
    public boolean processItemClick(ITouchArea area) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].equals(area)) {
                // Touching another held item moves the selection and the mark to that item.
                selectedItem = items[i];
                selectMark.setPosition(StagePosition.applyH(slotX(i)), StagePosition.applyV(SLOTS_Y));
                selectMark.setVisible(true);
                return true;
            }
        }
        return false;
    }

    public void processHomeButton(ITouchArea area) {
        if (homeButton.equals(area)) {
            SoundsEnum.playSound(SoundsEnum.CLICK);
            Constants.sceneManager.setMainMenuScreen();
        }
    }

    public boolean isInventoryItem(StageSprite item) {
        // slotOf(null) would find an empty slot, so null is ruled out first.
        return item != null && slotOf(item) >= 0;
    }

    public StageSprite getSelectedItem() {
        return selectedItem;
    }

    public void dropSelection() {
        selectedItem = null;
        selectMark.setVisible(false);
    }

    /** Takes the selected item out of the bar and hides it; the room may place it again. */
    public void hideSelectedItem() {
        if (selectedItem != null) {
            // selectedItem is set only from a filled slot and is cleared when it leaves the bar,
            // so its index here is never -1.
            items[slotOf(selectedItem)] = null;
            selectedItem.setVisible(false);
            dropSelection();
        }
    }

    /** Uses the selected item up: it leaves the bar, is hidden and takes no more touches. */
    public void removeSelectedItem() {
        if (selectedItem != null) {
            // The touch area is removed before hideSelectedItem clears selectedItem.
            scene.unregisterTouchArea(selectedItem);
            hideSelectedItem();
        }
    }

    public boolean isFull() {
        // No null slot means no room for another item.
        return slotOf(null) < 0;
    }

    private int slotOf(StageSprite item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == item) {
                return i;
            }
        }
        return -1;
    }

    private static float slotX(int slot) {
        return SLOTS_X + slot * SLOT_SIZE;
    }
}
