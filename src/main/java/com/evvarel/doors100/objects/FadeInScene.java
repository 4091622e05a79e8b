/*
 * A full-screen black rectangle fades from clear to opaque over one second. When the fade ends it
 * raises CURRENT_LEVEL and records new progress in the normal or the Christmas counter. It then
 * frees the room's textures and asks the scene manager for the game screen. The rectangle is not
 * attached here, so whoever creates it must add it to the scene.
 */
package com.evvarel.doors100.objects;

import com.evvarel.doors100.scenes.TopRoom;
import com.evvarel.doors100.utils.Saver;
import com.evvarel.doors100.vo.Constants;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Fades the screen to black over the passed room, then moves on to the next room and records
 * the progress when it is new.
 */
public class FadeInScene extends Rectangle {

    /**
     * Above every other depth in use, the master key's 11000 included, so it covers the whole
     * room.
     */
    private static final int Z_INDEX = 12000;

    public FadeInScene(final TopRoom room) {
        super(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
        setColor(0, 0, 0);
        setAlpha(0);
        setZIndex(Z_INDEX);
        registerEntityModifier(new AlphaModifier(1, 0, 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // The level is raised before the game screen is set, since GameScene picks its
                // room from CURRENT_LEVEL.
                Constants.CURRENT_LEVEL++;
                // Saver writes the current level as the completed progress, so a replayed room must not save.
                if (Constants.CURRENT_LEVEL > Constants.CHRISTMAS_STARTING_LEVEL) {
                    // Christmas rooms keep their own progress.
                    Constants.CHRISTMAS_CURRENT_LEVEL = Constants.CURRENT_LEVEL - Constants.CHRISTMAS_STARTING_LEVEL;
                    // Example: with starting level S, reaching S + 3 sets the Christmas level to
                    // 3, which is saved only when it is above the Christmas progress. Reaching
                    // exactly S takes the normal branch.
                    if (Constants.CHRISTMAS_CURRENT_LEVEL > Constants.CHRISTMAS_COMPLETED_LEVELS) {
                        Constants.CHRISTMAS_COMPLETED_LEVELS = Constants.CHRISTMAS_CURRENT_LEVEL;
                        Saver.saveChristmasLastLevel();
                    }
                } else if (Constants.CURRENT_LEVEL > Constants.COMPLETED_LEVELS) {
                    Constants.COMPLETED_LEVELS = Constants.CURRENT_LEVEL;
                    Saver.saveLastLevel();
                }
                // TopRoom's texture list is replaced by the next room, so it is emptied first.
                room.unloadTextures();
                Constants.sceneManager.setGameScreen();
            }
        }));
    }
}
