/*
 * Cancel callback for the progress dialog. For non-local books it marks the book as opening,
 * cancels every download and closes the reader; local books are left as they are.
 */
package com.torbedor.iReader.read.ui;

import bookdownload.DownloadManager;
import com.torbedor.iReader.app.APP;

class ProgressCancelListener implements APP.CancelCallback {
    final BookBrowserFragment fragment;

    ProgressCancelListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Object extra) {
        if (!fragment.isLocalBook) {
            fragment.isBookOpening = true;
            DownloadManager.getInstance().cancelAll();
            fragment.finish();
        }
    }
}
