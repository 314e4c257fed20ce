/*
 * Serializable pair of public strings; the fixed serialVersionUID keeps serialized forms
 * compatible.
 */
package com.torbedor.iReader.JNI.ui;

import java.io.Serializable;

public class JNIMessageStrs implements Serializable {

	private static final long serialVersionUID = 3647311002488528815L;

	public String str1, str2;
}
