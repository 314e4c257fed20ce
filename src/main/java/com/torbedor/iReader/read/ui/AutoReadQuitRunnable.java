package com.torbedor.iReader.read.ui;

/** Ends the engine's auto-scroll once the quit toast is up. */
class AutoReadQuitRunnable implements Runnable {
    final BookBrowserFragment fragment;

    AutoReadQuitRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.layoutCore != null) {
            fragment.layoutCore.onStopAutoScroll();
        }
    }
}
