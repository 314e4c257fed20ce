package com.torbedor.iReader.read.ui;

import chapfee.ChapterPayManager;
import com.android.internal.util.Predicate;

class CancelDownloadListener extends ChapterPayManager.CancelableCallback {
    final BookBrowserFragment fragment;

    CancelDownloadListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onCancel(Object extra) {
        // Set before super.onCancel, so anything it triggers already sees the book as opening.
        fragment.isBookOpening = true;
        super.onCancel(extra);

        // Then stops auto scroll and reports the chapter download as failed.
        fragment.layoutCore.onStopAutoScroll();
        fragment.layoutCore.notifyDownLoadChapFinish(false);
    }
}
