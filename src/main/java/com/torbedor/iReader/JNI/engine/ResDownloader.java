/*
 * Callback that receives a batch of resource items tagged with an int type.
 */
package com.torbedor.iReader.JNI.engine;

public interface ResDownloader {
	void requestDownloadRes(int type,ResDownItem[] items);
}
