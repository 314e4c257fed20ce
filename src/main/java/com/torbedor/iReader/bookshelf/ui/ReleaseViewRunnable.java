/*
 * Recycles the fragment's openBookView through BookSHUtil and drops the fragment's reference to
 * it.
 */
package com.torbedor.iReader.bookshelf.ui;

class ReleaseViewRunnable implements Runnable {
    final BookShelfFragment fragment;

    ReleaseViewRunnable(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        BookSHUtil.recycleView(this.fragment.openBookView);
        this.fragment.openBookView = null;
    }
}
