package com.torbedor.iReader.read.ui;

/** The book got its online id: the book's record is stored with it. */
class BookIdUpdateRunnable implements Runnable {
    final BookBrowserFragment fragment;

    BookIdUpdateRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.book != null) {
            fragment.book.updateBookInfo();
        }
    }
}
