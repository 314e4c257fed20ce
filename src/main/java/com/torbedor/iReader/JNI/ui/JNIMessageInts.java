package com.torbedor.iReader.JNI.ui;

import android.graphics.Point;

/**
 * UI事件编码对象
 */
public class JNIMessageInts extends Point {
}
