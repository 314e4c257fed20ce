package com.torbedor.iReader.cloud3.ui;

import com.android.internal.util.Predicate;

/**
 * When run, this task only asks the fragment to show the soft keyboard.
 */
class RefreshCloudRunnable implements Runnable {
    final CloudFragment fragment;

    RefreshCloudRunnable(CloudFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        fragment.showKeyboard();
    }
}
