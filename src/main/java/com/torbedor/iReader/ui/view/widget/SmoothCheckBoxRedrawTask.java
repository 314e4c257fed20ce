/*
 * Runnable whose only action is to request a redraw of its SmoothCheckBox.
 */
package com.torbedor.iReader.ui.view.widget;

class SmoothCheckBoxRedrawTask implements Runnable {
    final SmoothCheckBox owner;

    SmoothCheckBoxRedrawTask(SmoothCheckBox smoothcheckbox) {
        owner = smoothcheckbox;
    }

    @Override
    public void run() {
        owner.postInvalidate();
    }
}
