// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/** Runs for a fixed time and lands exactly on its end values when that time is up. */
public abstract class DurationEntityModifier extends EntityModifier {
	protected final float mDuration;
	protected final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;

	protected DurationEntityModifier(float pDuration, IEntityModifierListener pModifierListener, IEaseFunction pEaseFunction) {
		super(pModifierListener);
		mDuration = pDuration;
		mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	@Override
	public float getDuration() {
		return mDuration;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			onModifierStarted(pItem);
		}
		float remaining = mDuration - mSecondsElapsed;
		if (pSecondsElapsed >= remaining) {
			mSecondsElapsed = mDuration;
			onSetValues(pItem, 1);
			onModifierFinished(pItem);
			return remaining;
		}
		mSecondsElapsed += pSecondsElapsed;
		onSetValues(pItem, mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
		return pSecondsElapsed;
	}

	/** pPercentage 1 means the end values, which are set exactly. */
	protected abstract void onSetValues(IEntity pItem, float pPercentage);

	protected static float value(float pFrom, float pTo, float pPercentage) {
		return pPercentage >= 1 ? pTo : pFrom + (pTo - pFrom) * pPercentage;
	}

	@Override
	public void reset() {
		super.reset();
		mSecondsElapsed = 0;
	}
}
