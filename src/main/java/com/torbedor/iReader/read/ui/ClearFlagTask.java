/*
 * Runnable that, when run, sets the fragment's flagL field back to false.
 */
package com.torbedor.iReader.read.ui;

class ClearFlagTask implements Runnable {
    
    final BookBrowserFragment fragment;

    ClearFlagTask(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.flagL = false;
    }
}
