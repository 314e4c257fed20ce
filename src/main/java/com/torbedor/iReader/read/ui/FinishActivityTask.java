/*
 * Runnable that closes the reader by calling the fragment's finish method when it runs.
 */
package com.torbedor.iReader.read.ui;

class FinishActivityTask implements Runnable {
    
    final BookBrowserFragment fragment;

    FinishActivityTask(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.finish();
    }
}
