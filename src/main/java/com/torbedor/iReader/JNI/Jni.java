/*
 * Holds one shared static Signature slot that starts as null.
 */
package com.torbedor.iReader.JNI;

import android.content.pm.Signature;

public class Jni {
	public static Signature ac = null;
}
