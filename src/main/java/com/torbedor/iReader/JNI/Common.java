/*
 * Static native calls from the UiControl library that save or load a file buffer with a CRC, and
 * encode or decode a byte buffer with an int cipher.
 */
package com.torbedor.iReader.JNI;

public class Common {
	
    public static native int FileSaveDataCRC(String filepath, byte[] buffer, int len);

    public static native int FileLoadDataCRC(String filepath, byte[] buffer, int len);

    public static native int DataEncode(byte[] buffer, int len, int cipher);

    public static native int DataDecode(byte[] buffer, int len, int cipher);

    
	
	static{
		System.loadLibrary("UiControl");
	}

}
