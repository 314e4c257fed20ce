/*
 * Posted when server time arrives. It passes the time string to the fragment's DRM handler with
 * the tag "onComplete" and stores the returned flag in isSerialEpubPending.
 */
package com.torbedor.iReader.read.ui;

class DrmCompleteRunnable implements Runnable {
    final DrmCallbackHandler listener;
    final String result;

    DrmCompleteRunnable(DrmCallbackHandler listener, String result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        listener.fragment.isSerialEpubPending = listener.fragment.handleDrmCallback(result, "onComplete");
    }
}
