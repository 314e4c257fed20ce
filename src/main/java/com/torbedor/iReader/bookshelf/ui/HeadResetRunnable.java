package com.torbedor.iReader.bookshelf.ui;

/**
 * Pulls the shelf's head back up (message 70100 steps it closed).
 */
class HeadResetRunnable implements Runnable {

    final BookShelfFragment fragment;

    HeadResetRunnable(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getHandler().sendEmptyMessage(70100);
    }
}
