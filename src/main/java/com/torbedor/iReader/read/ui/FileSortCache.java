package com.torbedor.iReader.read.ui;

/** After the HTML reader's menu closed, its chapter panel opens. */
class FileSortCache implements Runnable {
    final ReaderMenuBarListener listener;

    FileSortCache(ReaderMenuBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.openPanel();
    }
}
