/*
 * Loads the book data for the presenter's bookId and bookPath and stores it in presenter.bookData.
 * The fetch runs on whatever thread runs this runnable, and nothing is notified when it finishes.
 */
package com.torbedor.iReader.cloud3.ui;

import cloudsync.BookMarkSyncer;

class FetchBookDataRunnable implements Runnable {

    final CloudBookPresenter presenter;

    FetchBookDataRunnable(CloudBookPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.bookData = BookMarkSyncer.getInstance().fetchBookData(presenter.bookId, presenter.bookPath);
    }
}
