/*
 * Runnable that hides the book's menu, skipped when no book is loaded or the fragment is
 * finishing.
 */
package com.torbedor.iReader.read.ui;

class HideMenuTask implements Runnable {
    final BookBrowserFragment fragment;

    HideMenuTask(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.book != null && !fragment.isFinishing())
            fragment.book.setMenuVisible(false);
    }

}
