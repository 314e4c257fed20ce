package com.torbedor.iReader.cartoon;

/**
 * Told how fetching a cartoon's chapter list went: 1 loaded, 2 failed.
 */
public interface CartoonDownloadListener {
    void onDownloadStateChanged(int state, CartoonDownloadItem item, String message);
}
