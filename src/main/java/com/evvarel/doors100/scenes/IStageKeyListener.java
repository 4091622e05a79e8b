/*
 * MainActivity passes volume keys to it; FadeInScene has a room free its textures.
 */
package com.evvarel.doors100.scenes;

/**
 * The room being played, as Constants.currentStage: it hears key presses and frees its textures.
 */
public interface IStageKeyListener {
	void onKeyPressed();

	void unloadTextures();
}
