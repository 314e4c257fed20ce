/*
 * Contract for an info bar painter: it sets numeric paint parameters by node id and draws one info
 * area to a Canvas with a left-side flag.
 */
package com.torbedor.iReader.JNI.graphics;

import android.graphics.Canvas;

import com.torbedor.iReader.JNI.ui.JNIInformation;
import com.torbedor.iReader.JNI.ui.JNIInformationbarArea;

public interface IJNIPaintInfoBar {
	
	public void setPaintParam(int node, float value);
	
	public void drawToCanvas(final JNIInformation jniInfo, Canvas canvas, final JNIInformationbarArea area, boolean isLeft);
}
