package com.torbedor.iReader.read.Core.Class;

import com.android.internal.util.Predicate;

/**
 * Fields start as an empty string and new objects, so none is null at creation.
 */
public class SelectionInfo {
	public String text = "";
	public PositionRange positions = new PositionRange();
	public PointPair points = new PointPair();

	public SelectionInfo() {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
}
