/*
 * Cancel callback for chapter payment that marks the book as opening, runs the base cancel, then
 * stops auto-scroll and reports a failed chapter download.
 */
package com.torbedor.iReader.read.ui;

import chapfee.ChapterPayManager;

class CancelDownloadListener extends ChapterPayManager.CancelableCallback {
    final BookBrowserFragment fragment;

    CancelDownloadListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Object extra) {
        fragment.isBookOpening = true;
        super.onCancel(extra);

        fragment.layoutCore.onStopAutoScroll();
        fragment.layoutCore.notifyDownLoadChapFinish(false);
    }
}
