/*
 * Posted when no server time is available. It reports the failure to the fragment's DRM handler
 * with a null result and an "onError=" reason.
 */
package com.torbedor.iReader.read.ui;

class DrmErrorRunnable implements Runnable {
    final DrmCallbackHandler listener;
    final String message;

    DrmErrorRunnable(DrmCallbackHandler listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        // A message longer than 500 characters is cut to 500; for example, a 620-character message
        // keeps its first 500.
        listener.fragment.handleDrmCallback(null, "onError=" + (message != null && message.length() > 500 ? message.substring(0, 500) : message));
    }
}
