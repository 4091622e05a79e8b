// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Repeats its modifier the given number of times, or forever. */
public class LoopEntityModifier extends EntityModifier {
	public static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoop;

	public LoopEntityModifier(IEntityModifier pModifier) {
		this(pModifier, LOOP_CONTINUOUS);
	}

	public LoopEntityModifier(IEntityModifier pModifier, int pLoopCount) {
		this(null, pLoopCount, pModifier);
	}

	/**
	 * Only the whole loop's start and finish are reported here; the engine's loop modifier can
	 * also take a listener called at each loop's start and end.
	 */
	public LoopEntityModifier(IEntityModifierListener pModifierListener, int pLoopCount, IEntityModifier pModifier) {
		super(pModifierListener);
		mModifier = pModifier;
		mLoopCount = pLoopCount;
	}

	@Override
	public float getDuration() {
		return mLoopCount == LOOP_CONTINUOUS ? Float.POSITIVE_INFINITY : mModifier.getDuration() * mLoopCount;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			onModifierStarted(pItem);
		}
		float remaining = pSecondsElapsed;
		while (true) {
			remaining -= mModifier.onUpdate(remaining, pItem);
			if (!mModifier.isFinished()) {
				break;
			}
			mLoop++;
			if (mLoopCount != LOOP_CONTINUOUS && mLoop >= mLoopCount) {
				onModifierFinished(pItem);
				break;
			}
			mModifier.reset();
			if (remaining <= 0 || mModifier.getDuration() <= 0) {
				break;
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		super.reset();
		mLoop = 0;
		mModifier.reset();
	}

	@Override
	public LoopEntityModifier deepCopy() {
		return new LoopEntityModifier(mModifierListener, mLoopCount, mModifier.deepCopy());
	}
}
