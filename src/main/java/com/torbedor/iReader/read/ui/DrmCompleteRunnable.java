package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;

class DrmCompleteRunnable implements Runnable {
    final DrmCallbackHandler listener;
    final String result;

    DrmCompleteRunnable(DrmCallbackHandler listener, String result) {
        this.listener = listener;
        this.result = result;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // The result of handleDrmCallback overwrites the pending flag every time, whether it is
        // true or false.
        listener.fragment.isSerialEpubPending = listener.fragment.handleDrmCallback(result, "onComplete");
    }
}
