/*
 * Mutable holder of text, a short array, and start and length ints.
 */
package com.torbedor.iReader.read.Core.Class;

public class TextBlock {
	public String text;
	public short[] chars;
	public int start, length;

	public TextBlock() {
	}
}
