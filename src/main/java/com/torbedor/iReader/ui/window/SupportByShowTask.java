package com.torbedor.iReader.ui.window;

import android.view.View;

class SupportByShowTask implements Runnable {
    final WindowReadHighlight.DictTranslateWordListener listener;

    SupportByShowTask(WindowReadHighlight.DictTranslateWordListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The dictionary text appears only when this Runnable runs.
        this.listener.window.dictTextView.setVisibility(View.VISIBLE);
    }
}
