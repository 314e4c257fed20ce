/*
 * Holder pairing a content string with its start and end position strings.
 */
package com.torbedor.iReader.JNI.engine;

public class JNIPositionContent {
	public String content;
	public String posStart;
	public String posEnd;
	public JNIPositionContent(String content,String posStart,String posEnd){
		this.content = content;
		this.posStart = posStart;
		this.posEnd = posEnd;
	}
}
