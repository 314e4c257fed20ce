/*
 * Cancel callback for chapter payment that only sets isBookOpening to true before handing over to
 * the base cancel handling.
 */
package com.torbedor.iReader.read.ui;

import chapfee.ChapterPayManager;

class CancelFlagListener extends ChapterPayManager.CancelableCallback {
    final BookBrowserFragment fragment;

    CancelFlagListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Object extra) {
        fragment.isBookOpening = true;
        super.onCancel(extra);
    }
}
