// Stand-in for the AndEngine (GLES1) engine, which no registry serves: no OpenGL, no drawing.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** Maps the elapsed part of a duration to the eased part, 0 to 1. */
	float getPercentage(float pSecondsElapsed, float pDuration);
}
