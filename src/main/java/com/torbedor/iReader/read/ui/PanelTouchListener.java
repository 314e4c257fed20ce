/*
 * Forwards every touch on the end-of-book panel to the panel's current gesture detector and
 * returns true, so the panel consumes all touches.
 */
package com.torbedor.iReader.read.ui;

import android.view.MotionEvent;
import android.view.View;

class PanelTouchListener implements View.OnTouchListener {

    final EndOfBookPanel panel;

    PanelTouchListener(EndOfBookPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        panel.gestureDetector.onTouchEvent(event);
        return true;
    }
}
