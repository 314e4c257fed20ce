/*
 * Single-method interface returning a byte array token for a page index and a key.
 */
package com.torbedor.iReader.JNI.ui;

public interface JNITokenLoader {

	public byte[] loadToken(int PageIndex, int key);
}
