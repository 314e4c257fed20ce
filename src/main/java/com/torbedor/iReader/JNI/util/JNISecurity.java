/*
 * Declares native hash routines that take a Signature, a KeyFactory and a byte array; hash2 also
 * takes one of the EDITION constants. The static block loads the UiControl library when the class
 * initializes, before any native call.
 */
package com.torbedor.iReader.JNI.util;

import java.security.KeyFactory;
import java.security.Signature;

/** JNI下层校验计算模块 */
public class JNISecurity {

	public final static int	EDITION_SHICHANG 	= 0;
	public final static int 	EDITION_KEWAISHU	= 1;
	public final static int 	EDITION_DEJIAN 	= 2;
	// 正版混淆计算
	public static native byte[] hash(Signature paramSignature,
			KeyFactory paramKeyFactory, byte[] paramArrayOfByte);

	// 按版本区分的混淆计算(edition取EDITION开头常量)
	public static native byte[] hash2(int edition,Signature paramSignature,
			KeyFactory paramKeyFactory, byte[] paramArrayOfByte);

	static {
		System.loadLibrary("UiControl");
	}
}
