package com.torbedor.iReader.read.ui;

import chapfee.ChapterPayManager;
import com.android.internal.util.Predicate;

class CancelFlagListener extends ChapterPayManager.CancelableCallback {
    final BookBrowserFragment fragment;

    CancelFlagListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onCancel(Object extra) {
        // Only marks the book as opening before the base cancel. It neither stops scrolling nor
        // closes.
        fragment.isBookOpening = true;
        super.onCancel(extra);
    }
}
