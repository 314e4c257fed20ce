/*
 * Interface for requesting a render and for adding, removing or clearing RectF shapes.
 */
package com.torbedor.iReader.JNI.ui;

import android.graphics.RectF;

public interface JNIGLRender {
	public void requestRender();
	public void addRectF(RectF mRectF);
	public void delRectF(RectF mRectF);
	public void clrShap();
}
