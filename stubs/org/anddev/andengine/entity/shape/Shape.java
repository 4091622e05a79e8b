// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/** A touchable entity with an outline in scene coordinates, used for hit and collision tests. */
public abstract class Shape extends Entity implements Scene.ITouchArea {
	protected Shape(float pX, float pY) {
		super(pX, pY);
	}

	/** Nothing is drawn, so the blend function is not kept. */
	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
	}

	/** The outline's corners in scene coordinates, in order around the outline. */
	protected abstract float[][] getSceneVertices();

	/**
	 * True when the outlines overlap (separating axis test), also for a line against a box. No
	 * shape (null) is no collision, as the engine's type checks give.
	 */
	public boolean collidesWith(Shape pOtherShape) {
		if (pOtherShape == null) {
			return false;
		}
		float[][] a = getSceneVertices();
		float[][] b = pOtherShape.getSceneVertices();
		return !hasSeparatingAxis(a, a, b) && !hasSeparatingAxis(b, a, b);
	}

	private static boolean hasSeparatingAxis(float[][] pEdges, float[][] pA, float[][] pB) {
		for (int i = 0; i < pEdges.length; i++) {
			float[] from = pEdges[i], to = pEdges[(i + 1) % pEdges.length];
			float axisX = from[1] - to[1], axisY = to[0] - from[0];
			if (axisX == 0 && axisY == 0) {
				continue;
			}
			float[] rangeA = project(pA, axisX, axisY), rangeB = project(pB, axisX, axisY);
			if (rangeA[1] < rangeB[0] || rangeB[1] < rangeA[0]) {
				return true;
			}
		}
		return false;
	}

	private static float[] project(float[][] pVertices, float pAxisX, float pAxisY) {
		float min = Float.POSITIVE_INFINITY, max = Float.NEGATIVE_INFINITY;
		for (float[] vertex : pVertices) {
			float dot = vertex[0] * pAxisX + vertex[1] * pAxisY;
			min = Math.min(min, dot);
			max = Math.max(max, dot);
		}
		return new float[] { min, max };
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
