package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;

/**
 * Posted work that only asks the shared helper to show its video controls; it holds no state of
 * its own.
 */
class VideoControllerRunnable implements Runnable {
    final PageTurnHelper controller;

    VideoControllerRunnable(PageTurnHelper helper) {
        this.controller = helper;
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        this.controller.showControl();
    }
}
