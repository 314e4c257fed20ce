/*
 * Mutable holder of a label with a float width and height.
 */
package com.torbedor.iReader.read.Core.Class;

public class TextBox {
	public String label;
	public float width, height;

	public TextBox() {
	}
}
