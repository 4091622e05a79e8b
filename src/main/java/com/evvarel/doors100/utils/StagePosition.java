/*
 * Scales design-space coordinates to the screen by the Constants scale factors; with STAGE_SCALE_X
 * at 1.5, applyH(100) yields 150.
 */
package com.evvarel.doors100.utils;

import android.graphics.PointF;

import com.evvarel.doors100.vo.Constants;

public class StagePosition {

	public static float applyH(float fromV) {
		return fromV * Constants.STAGE_SCALE_X;
	}
	
	public static float applyV(float fromV) {
		return fromV * Constants.STAGE_SCALE_Y;
	}
	
	public static PointF getPoint(float fromH, float fromV) {
		return new PointF(applyH(fromH), applyV(fromV));
	}
	
}
