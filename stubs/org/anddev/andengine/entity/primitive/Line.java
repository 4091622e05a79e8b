// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

/** A segment from (x1, y1) to (x2, y2) in its parent's space; its position is the first point. */
public class Line extends Shape {
	protected float mX2, mY2;

	public Line(float pX1, float pY1, float pX2, float pY2) {
		this(pX1, pY1, pX2, pY2, 1);
	}

	/**
	 * pLineWidth is ignored here; AndEngine keeps it as the width to draw.
	 */
	public Line(float pX1, float pY1, float pX2, float pY2, float pLineWidth) {
		super(pX1, pY1);
		mX2 = pX2;
		mY2 = pY2;
	}

	public float getX1() {
		return mX;
	}

	public float getY1() {
		return mY;
	}

	/** Nothing is drawn, so the width is not kept. */
	public void setLineWidth(float pLineWidth) {
	}

	public void setPosition(float pX1, float pY1, float pX2, float pY2) {
		super.setPosition(pX1, pY1);
		mX2 = pX2;
		mY2 = pY2;
	}

	@Override
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		return getParent() == null ? new float[] { pX, pY } : getParent().convertLocalToSceneCoordinates(pX, pY);
	}

	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		return getParent() == null ? new float[] { pX, pY } : getParent().convertSceneToLocalCoordinates(pX, pY);
	}

	/** A line has no area to touch. */
	@Override
	public boolean contains(float pX, float pY) {
		return false;
	}

	@Override
	protected float[][] getSceneVertices() {
		return new float[][] { convertLocalToSceneCoordinates(mX, mY), convertLocalToSceneCoordinates(mX2, mY2) };
	}
}
