/*
 * Declares a class with no fields or methods.
 */
package com.torbedor.iReader.JNI.graphics;

public class IBitmapMgr {
}
