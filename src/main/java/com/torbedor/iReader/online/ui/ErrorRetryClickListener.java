/*
 * Click handler for the error page's retry image and button. It stops any load in progress, then
 * reloads the ProgressWebView's current page.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener {

    final ProgressWebView progressWebView;

    ErrorRetryClickListener(ProgressWebView view) {
        this.progressWebView = view;
    }

    @Override
    public void onClick(View v) {
        progressWebView.webView.stopLoading();
        progressWebView.webView.reload();
    }
}
