/*
 * Holds start and end integer points, both created at construction, with direction and logging
 * helpers.
 */
package com.torbedor.iReader.read.Core.Class;

import android.graphics.Point;

import com.torbedor.iReader.tools.LOG;

public class PointPair {
	public Point startPoint = new Point();
	public Point endPoint = new Point();

	public PointPair() {
	}

	/**
	 * True when the end lies before the start on the chosen axis, e.g. start x 50 and end x 20.
	 */
	public boolean isForward(boolean isHorizontal) {
		if (isHorizontal)
			return endPoint.x < startPoint.x;
		else
			return endPoint.y < startPoint.y;
	}

	public boolean isValid() {
		return startPoint != null && endPoint != null;
	}

	public void printInfo() {
		LOG.E("LOG", "Point1:[" + startPoint.x + "," + startPoint.y + "],Point2:[" + endPoint.x + "," + endPoint.y + "]");
	}
}
