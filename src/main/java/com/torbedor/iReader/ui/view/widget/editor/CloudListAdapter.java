package com.torbedor.iReader.ui.view.widget.editor;

/**
 * Measures the text view again after its full text was put back.
 */
class CloudListAdapter implements Runnable {
    final ZyTextView view;

    CloudListAdapter(ZyTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
