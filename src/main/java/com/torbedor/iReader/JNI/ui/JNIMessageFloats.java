/*
 * Carries four float values, set together by the constructor and left public for direct reading
 * and writing.
 */
package com.torbedor.iReader.JNI.ui;

public class JNIMessageFloats {

	public float arg1;

	public float arg2;

	public float arg3;
	
	public float arg4;

	public JNIMessageFloats(float a1, float a2, float a3, float a4) {
		arg1 = a1;
		arg2 = a2;
		arg3 = a3;
		arg4 = a4;
	}

}
