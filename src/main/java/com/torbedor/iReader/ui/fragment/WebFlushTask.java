/*
 * Flushes the fragment's coverView, and does nothing if that view has not been created.
 */
package com.torbedor.iReader.ui.fragment;

// 刷新 coverView
class WebFlushTask implements Runnable {
    final WebFragment fragment;

    WebFlushTask(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.coverView != null) {
            fragment.coverView.flush();
        }
    }
}
