/*
 * Pairs an Android Region with an int type; KIND_HEAD and KIND_TAIL are the named type values.
 */
package com.torbedor.iReader.read.Core.Class;

import android.graphics.Region;

public class HitRegion {
	public int type;
	public static final int KIND_HEAD = 0;
	public static final int KIND_TAIL = 1;
	public Region region;

	public HitRegion() {
	}
}
