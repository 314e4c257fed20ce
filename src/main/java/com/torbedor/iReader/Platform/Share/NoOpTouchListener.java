package com.torbedor.iReader.Platform.Share;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final ShareDialog2 dialog;

    NoOpTouchListener(ShareDialog2 dialog2) {
        this.dialog = dialog2;
    }

    /**
     * Never consumes a touch, so it passes on unchanged.
     */
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
