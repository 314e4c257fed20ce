package com.torbedor.iReader.read.ui;

import chapfee.ChapterPayManager;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import progress.ReadProgressManager;

/**
 * When the popup closes, releases the catalog panel and resets the per-book chapter state.
 */
class ReaderPopupClosedListener implements ListenerWindowStatus {
    final BookBrowserFragment fragment;

    ReaderPopupClosedListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpened(int type) {

    }

    @Override
    public void onClosed(int type) {
        // Assumes mCatalogPanel is still set. It is released and then dropped, so this runs
        // once per open.
        fragment.mCatalogPanel.release();
        fragment.mCatalogPanel = null;

        if (fragment.isSpecialBookType()) {
            // The book ID falls back to "0" when the book or its item is missing.
            String id = "";
            if (fragment.book != null && fragment.book.getBookItem() != null) {
                id += fragment.book.getBookItem().mBookID;
            } else {
                id += "0";
            }
            ChapterPayManager.getInstance().reset(id, null);
        } else {
            ReadProgressManager.getInstance().setListener((ReadProgressManager.ProgressListener) null);
        }

    }
}
