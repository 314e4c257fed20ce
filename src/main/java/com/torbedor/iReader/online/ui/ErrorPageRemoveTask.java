/*
 * Posted by ProgressWebView with a 200 ms delay to take its error page off the web view's parent.
 * showErrorPage cancels it if another error comes first.
 */
package com.torbedor.iReader.online.ui;

import android.view.ViewGroup;

class ErrorPageRemoveTask implements Runnable {

    final ProgressWebView progressWebView;

    ErrorPageRemoveTask(ProgressWebView view) {
        this.progressWebView = view;
    }

    @Override
    public void run() {
        ViewGroup parent = (ViewGroup) progressWebView.webView.getParent();
        // A detached web view has no parent, so there is nothing to remove or redraw.
        if (parent == null)
            return;

        if (parent.getChildCount() > 2) {

            parent.removeView(progressWebView.errorPage);

        }

        parent.postInvalidate();
    }
}
