/*
 * Holds two float points, with a direction test, distance helpers and logging.
 */
package com.torbedor.iReader.read.Core.Class;

import android.graphics.PointF;

import com.torbedor.iReader.tools.LOG;

public class TwoPointF {
	public PointF mPoint1 = new PointF();
	public PointF mPoint2 = new PointF();

	public TwoPointF() {
	}

	/**
	 * True when mPoint2 lies before mPoint1 on the chosen axis.
	 */
	public boolean isForward(boolean isHorizontal) {
		if (isHorizontal)
			return mPoint2.x < mPoint1.x;
		else
			return mPoint2.y < mPoint1.y;
	}

	/**
	 * Euclidean distance via Math.hypot; e.g. (0,0) and (3,4) give 5.
	 */
	public float getDistance() {
		return (float) Math.hypot((mPoint2.x - mPoint1.x), (mPoint2.y - mPoint1.y));

	}

	public static float getDistanceOf(float x1, float y1, float x2, float y2) {
		return (float) Math.hypot((x2 - x1), (y2 - y1));

	}

	public void printInfo() {
		LOG.E("LOG", "Point1:[" + mPoint1.x + "," + mPoint1.y + "],Point2:[" + mPoint2.x + "," + mPoint2.y + "]");
	}

}
