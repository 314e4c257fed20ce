package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;

class OverlayDismissListener implements AudioPlayerController.AudioPlayerCallback {
    final BookBrowserFragment fragment;

    OverlayDismissListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onStopped() {
        // Clears mAsyncTask once playback stops; starting needs no action.
        fragment.mAsyncTask = null;
    }
}
