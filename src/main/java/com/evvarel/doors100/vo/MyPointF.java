/*
 * A PointF whose constructor converts design coordinates to screen coordinates through
 * StagePosition.
 */
package com.evvarel.doors100.vo;

import android.graphics.PointF;

import com.evvarel.doors100.utils.StagePosition;

public class MyPointF extends PointF {

	public MyPointF(float x, float y) {
		super(StagePosition.applyH(x), StagePosition.applyV(y));
	}
	
}
