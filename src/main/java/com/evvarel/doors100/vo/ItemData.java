/*
 * Plain item record whose isInventoryItem flag always starts false until it is set directly.
 */
package com.evvarel.doors100.vo;

public class ItemData {
	public int key;
	public boolean isSelected;
	public boolean isInventoryItem;
	public ItemData(int key, boolean isSelected) {
		super();
		this.key = key;
		this.isSelected = isSelected;
		this.isInventoryItem = false;
	}
	
}
