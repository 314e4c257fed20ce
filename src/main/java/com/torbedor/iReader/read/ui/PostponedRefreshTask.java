package com.torbedor.iReader.read.ui;

/** Lays the page out again with the settings changed meanwhile. */
class PostponedRefreshTask implements Runnable {
    final BookBrowserFragment fragment;

    PostponedRefreshTask(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.layoutCore != null) {
            fragment.layoutCore.applyConfigChange();
        }
    }
}
