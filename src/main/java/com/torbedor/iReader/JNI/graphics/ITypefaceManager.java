/*
 * Resolves typefaces by face name and int type, and reports font support and font paths by font
 * name.
 */
package com.torbedor.iReader.JNI.graphics;

import android.graphics.Typeface;

public interface ITypefaceManager {
	String getHyFontPath(String fontName);
	Typeface getTypeFace(String faceName,int fontType);
	boolean isHyFontSupport(String fontName);
	boolean isSystemFontSupport(String fontName);
}
