package com.torbedor.iReader.ui.view.widget.editor;

/**
 * Measures the text view again after its full text was put back.
 */
class RemeasureRunnable implements Runnable {
    final ZyTextView view;

    RemeasureRunnable(ZyTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
