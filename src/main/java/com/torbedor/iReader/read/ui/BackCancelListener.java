package com.torbedor.iReader.read.ui;

import chapfee.ChapterPayManager;
import com.android.internal.util.Predicate;

class BackCancelListener extends ChapterPayManager.CancelableCallback {
    final BookBrowserFragment fragment;

    BackCancelListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onCancel(Object extra) {
        super.onCancel(extra);
        // Online books close after cancel and local books stay open. isBookOpening is not set
        // here.
        if (!fragment.isLocalBook) {
            fragment.finish();
        }
    }
}
