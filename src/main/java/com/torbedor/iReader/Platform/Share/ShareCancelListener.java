/*
 * Bridges an APP cancel callback to the HttpTask it was built with, cancelling that download
 * whatever object the callback passes.
 */
package com.torbedor.iReader.Platform.Share;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpTask;

class ShareCancelListener implements APP.CancelCallback {
    final HttpTask downloader;
    final Share share;

    ShareCancelListener(Share share, HttpTask downloader) {
        this.share = share;
        this.downloader = downloader;
    }

    @Override // com.torbedor.iReader.app.APP.CancelCallback
    public void onCancel(Object obj) {
        this.downloader.cancel();
    }
}
