package com.torbedor.iReader.read.Core.Class;

import com.android.internal.util.Predicate;

/**
 * label is null and width and height are zero until assigned.
 */
public class TextBox {
	public String label;
	public float width, height;

	public TextBox() {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
}
