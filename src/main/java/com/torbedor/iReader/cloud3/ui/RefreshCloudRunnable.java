package com.torbedor.iReader.cloud3.ui;

/**
 * When run, this task only asks the fragment to show the soft keyboard.
 */
class RefreshCloudRunnable implements Runnable {
    final CloudFragment fragment;

    RefreshCloudRunnable(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showKeyboard();
    }
}
