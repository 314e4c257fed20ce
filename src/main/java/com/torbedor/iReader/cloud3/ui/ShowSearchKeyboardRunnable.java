/*
 * Opens the soft keyboard through the fragment when run, so the call can be posted or delayed.
 */
package com.torbedor.iReader.cloud3.ui;

class ShowSearchKeyboardRunnable implements Runnable {
    final CloudFragment fragment;

    ShowSearchKeyboardRunnable(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showKeyboard();
    }
}
