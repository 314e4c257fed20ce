package com.torbedor.iReader.read.Core.Class;

import com.android.internal.util.Predicate;

/**
 * start and length are plain fields and are not checked against text or chars.
 */
public class TextBlock {
	public String text;
	public short[] chars;
	public int start, length;

	public TextBlock() {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
}
