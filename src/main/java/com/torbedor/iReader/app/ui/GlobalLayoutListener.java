package com.torbedor.iReader.app.ui;

import android.view.ViewTreeObserver;

/** Tells the screen its layout changed (keyboard, multi-window). */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ActivityBase activity;

    GlobalLayoutListener(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.mDecorView != null) {
            activity.onGlobalLayoutChanged(activity.mDecorView);
        }
    }
}
