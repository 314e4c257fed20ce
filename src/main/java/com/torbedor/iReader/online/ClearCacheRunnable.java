/*
 * Clears the action's WebView cache when run; passing true also removes the cached files on disk.
 */
package com.torbedor.iReader.online;

class ClearCacheRunnable implements Runnable {

    final JavascriptAction action;

    ClearCacheRunnable(JavascriptAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        this.action.webView.clearCache(true);
    }
}
