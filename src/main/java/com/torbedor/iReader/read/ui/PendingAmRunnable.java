package com.torbedor.iReader.read.ui;

class PendingAmRunnable implements Runnable {
    final BookBrowserFragment fragment;

    PendingAmRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Plays the pull controller's reset animation once the dialog is up.
        fragment.markPullController.animateReset();
    }
}
