/*
 * Runnable that sets a SmoothCheckBox's tickDrawing flag and requests a redraw, so the next draw
 * sees the flag.
 */
package com.torbedor.iReader.ui.view.widget;

class SmoothCheckBoxEnableTask implements Runnable {
    final SmoothCheckBox owner;

    SmoothCheckBoxEnableTask(SmoothCheckBox smoothcheckbox) {
        owner = smoothcheckbox;
    }

    @Override
    public void run() {
        owner.tickDrawing = true;
        owner.postInvalidate();
    }
}
