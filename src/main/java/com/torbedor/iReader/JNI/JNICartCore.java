/*
 * Protected native bindings to UiControl. Init returns a long ID, and each instance method takes
 * that ID first to open a file, read header or image data, decode data or set a token.
 */
package com.torbedor.iReader.JNI;

public class JNICartCore
{
	static {
		System.loadLibrary("UiControl");
    }
	
	protected native long Init();
	protected native int Open(long lCartID, String strFilename);
	protected native void Close(long lCartID);
	protected native String GetHeader(long lCartID);
	protected native int GetImageData(long lCartID, int nID, byte[] Data, int size);
	protected native int DecodeData(long lCartID, int nID, int operatorid, byte[] Data, int size);
	protected static native String GetEpubHeader(String path);
	protected native void SetToken(long lCartID,String token);
	protected static native String DecodeHeader(String path);
}
