package com.torbedor.iReader.ui.window;

class SupportByShowTask implements Runnable {
    final WindowReadHighlight.DictTranslateWordListener listener;

    SupportByShowTask(WindowReadHighlight.DictTranslateWordListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Visibility 0 is VISIBLE; the dictionary text appears only when this Runnable runs.
        this.listener.window.dictTextView.setVisibility(0);
    }
}
