// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Start and finish bookkeeping shared by all entity modifiers. */
public abstract class EntityModifier implements IEntityModifier {
	protected final IEntityModifierListener mModifierListener;
	protected boolean mStarted, mFinished;
	private boolean mRemoveWhenFinished = true;

	protected EntityModifier(IEntityModifierListener pModifierListener) {
		mModifierListener = pModifierListener;
	}

	protected void onModifierStarted(IEntity pItem) {
		mStarted = true;
		if (mModifierListener != null) {
			mModifierListener.onModifierStarted(this, pItem);
		}
	}

	protected void onModifierFinished(IEntity pItem) {
		mFinished = true;
		if (mModifierListener != null) {
			mModifierListener.onModifierFinished(this, pItem);
		}
	}

	@Override
	public void reset() {
		mStarted = false;
		mFinished = false;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public boolean isRemoveWhenFinished() {
		return mRemoveWhenFinished;
	}

	@Override
	public void setRemoveWhenFinished(boolean pRemoveWhenFinished) {
		mRemoveWhenFinished = pRemoveWhenFinished;
	}
}
