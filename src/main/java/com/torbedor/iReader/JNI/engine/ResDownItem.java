/*
 * Pairs a resource URL with the local path to save it to.
 */
package com.torbedor.iReader.JNI.engine;

public class ResDownItem {
	 public String url;
	 public String savePath;
}
