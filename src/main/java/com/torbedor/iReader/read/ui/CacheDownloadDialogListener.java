package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import bookdownload.DownloadManager;
import progress.ReadProgressManager;

/**
 * Leaving while chapters still download: the first button leaves and drops them, the other
 * stays to let them finish.
 */
class CacheDownloadDialogListener implements IDefaultFooterListener {
    final BookBrowserFragment fragment;
    final String bookKey;
    final String fileName;

    CacheDownloadDialogListener(BookBrowserFragment fragment, String bookKey, String fileName) {
        this.fragment = fragment;
        this.bookKey = bookKey;
        this.fileName = fileName;
    }

    @Override
    public void onEvent(int what, Object data) {
        if (what == 11) {
            DownloadManager.getInstance().cancelAll();
            ReadProgressManager.getInstance().removeRecord(fileName);
            fragment.exitReader();
        }
    }
}
