/*
 * Groups a selection's text, its position range and its screen points, all set up at creation.
 */
package com.torbedor.iReader.read.Core.Class;

public class SelectionInfo {
	public String text = "";
	public PositionRange positions = new PositionRange();
	public PointPair points = new PointPair();

	public SelectionInfo() {
	}
}
