package com.torbedor.iReader.app.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/** The re-download dialog: OK (11) opens the book again, which fetches it anew; either way it is forgotten. */
class ReDownloadFooterListener implements IDefaultFooterListener {

    final ActivityBase activity;
    final BookItem book;

    ReDownloadFooterListener(ActivityBase activity, BookItem book) {
        this.activity = activity;
        this.book = book;
    }

    @Override
    public void onEvent(int eventId, Object data) {
        APP.setReDownloadBookItem(null);
        if (eventId == 11) {
            com.torbedor.iReader.Entrance.BookLauncher.openBookItemAtSavedPosition(book);
        }
    }
}
