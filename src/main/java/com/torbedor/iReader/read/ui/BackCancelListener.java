/*
 * Cancel callback for chapter payment that runs the base cancel handling, then closes the reader
 * unless the open book is local.
 */
package com.torbedor.iReader.read.ui;

import chapfee.ChapterPayManager;

class BackCancelListener extends ChapterPayManager.CancelableCallback {
    final BookBrowserFragment fragment;

    BackCancelListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Object extra) {
        super.onCancel(extra);
        if (!fragment.isLocalBook) {
            fragment.finish();
        }
    }
}
