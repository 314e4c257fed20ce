/*
 * Turns off the ProgressWebView refresh spinner. The view posts it so the change runs from its
 * message queue.
 */
package com.torbedor.iReader.online.ui;

class RefreshStopTask implements Runnable {

    final ProgressWebView progressWebView;

    RefreshStopTask(ProgressWebView view) {
        this.progressWebView = view;
    }

    @Override
    public void run() {
        progressWebView.setRefreshing(false);
    }
}
