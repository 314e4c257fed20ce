/*
 * Mutable pair of a string and an int index for it.
 */
package com.torbedor.iReader.read.Core.Class;

public class IndexedText {
	public int index;
	public String text;

	public IndexedText() {
	}
}
