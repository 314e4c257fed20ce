/*
 * A plain data holder with public RectF bounds, a vertical-layout flag and two int counts; it has
 * no methods.
 */
package com.torbedor.iReader.JNI.highlight;

import android.graphics.RectF;

public class MarkLineInfo {
    public boolean isVerticalLayout;
    public RectF topMarkRect;
    public RectF bottomMarkRect;
    public RectF topLineRect;
    public RectF bottomLineRect;
    public RectF maxBounds;
    public int lineNumber;
    public int pageCount;
}
