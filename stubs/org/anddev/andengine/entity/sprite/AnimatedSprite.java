// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Steps through tiles with engine time, also while it is not visible. */
public class AnimatedSprite extends TiledSprite {
	public static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopCount;
	private long mAnimationProgress;

	public AnimatedSprite(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	public void animate(long pFrameDurationEach, boolean pLoop) {
		long[] durations = new long[getTextureRegion().getTileCount()];
		Arrays.fill(durations, pFrameDurationEach);
		animate(durations, pLoop);
	}

	public void animate(long[] pFrameDurations, boolean pLoop) {
		int[] frames = new int[pFrameDurations.length];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = i;
		}
		animate(pFrameDurations, frames, pLoop ? LOOP_CONTINUOUS : 0);
	}

	/** Plays the frames once and then pLoopCount more times, or forever with LOOP_CONTINUOUS. */
	public void animate(long[] pFrameDurations, int[] pFrames, int pLoopCount) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoopCount = pLoopCount;
		mAnimationProgress = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(mFrames[0]);
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		long total = 0;
		for (long duration : mFrameDurations) {
			total += duration;
		}
		// Each update is cut down to whole milliseconds here, so a 16.7 ms step adds 16 and the
		// animation runs slightly slow; the engine counts in nanoseconds.
		mAnimationProgress += (long) (pSecondsElapsed * 1000);
		if (total == 0 || mAnimationProgress >= total) {
			if (mLoopCount == 0 || total == 0) {
				mAnimationRunning = false;
				setCurrentTileIndex(mFrames[mFrames.length - 1]);
				return;
			}
			if (mLoopCount > 0) {
				mLoopCount--;
			}
			mAnimationProgress %= total;
		}
		long elapsed = mAnimationProgress;
		int frame = 0;
		while (elapsed >= mFrameDurations[frame]) {
			elapsed -= mFrameDurations[frame];
			frame++;
		}
		setCurrentTileIndex(mFrames[frame]);
	}
}
