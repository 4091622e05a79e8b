// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

/** Runs its modifiers one after another; time left over by one goes on to the next. */
public class SequenceEntityModifier extends EntityModifier {
	private final ISubSequenceShapeModifierListener mSubSequenceListener;
	private final IEntityModifier[] mModifiers;
	private int mCurrentIndex;

	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		this(null, null, pModifiers);
	}

	public SequenceEntityModifier(IEntityModifierListener pModifierListener, IEntityModifier... pModifiers) {
		this(null, pModifierListener, pModifiers);
	}

	public SequenceEntityModifier(ISubSequenceShapeModifierListener pSubSequenceListener, IEntityModifier... pModifiers) {
		this(pSubSequenceListener, null, pModifiers);
	}

	public SequenceEntityModifier(ISubSequenceShapeModifierListener pSubSequenceListener, IEntityModifierListener pModifierListener, IEntityModifier... pModifiers) {
		super(pModifierListener);
		mSubSequenceListener = pSubSequenceListener;
		mModifiers = pModifiers;
	}

	@Override
	public float getDuration() {
		float duration = 0;
		for (IEntityModifier modifier : mModifiers) {
			duration += modifier.getDuration();
		}
		return duration;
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
		while (mCurrentIndex < mModifiers.length) {
			IEntityModifier current = mModifiers[mCurrentIndex];
			// With a sub-sequence listener set, each step must extend EntityModifier here, since
			// its start flag is read through a cast; the engine's sequence accepts any modifier.
			if (mSubSequenceListener != null && !((EntityModifier) current).mStarted) {
				mSubSequenceListener.onSubSequenceStarted(current, pItem, mCurrentIndex);
			}
			remaining -= current.onUpdate(remaining, pItem);
			if (!current.isFinished()) {
				return pSecondsElapsed - remaining;
			}
			if (mSubSequenceListener != null) {
				mSubSequenceListener.onSubSequenceFinished(current, pItem, mCurrentIndex);
			}
			mCurrentIndex++;
		}
		onModifierFinished(pItem);
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		super.reset();
		mCurrentIndex = 0;
		for (IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}

	@Override
	public SequenceEntityModifier deepCopy() {
		IEntityModifier[] copies = new IEntityModifier[mModifiers.length];
		for (int i = 0; i < copies.length; i++) {
			copies[i] = mModifiers[i].deepCopy();
		}
		return new SequenceEntityModifier(mSubSequenceListener, mModifierListener, copies);
	}

	public interface ISubSequenceShapeModifierListener {
		void onSubSequenceStarted(IModifier<IEntity> pModifier, IEntity pItem, int pIndex);

		void onSubSequenceFinished(IModifier<IEntity> pModifier, IEntity pItem, int pIndex);
	}
}
