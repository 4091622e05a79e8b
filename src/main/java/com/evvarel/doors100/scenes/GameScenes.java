/*
 * A room that also gets a call on every frame, besides key presses and texture unloading.
 */
package com.evvarel.doors100.scenes;

public interface GameScenes extends IStageKeyListener {
	void onEnterFrame();
}
