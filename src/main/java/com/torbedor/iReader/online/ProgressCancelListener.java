/*
 * Cancels the submit HTTP request when the progress dialog shown by EditorSubmitListener is
 * cancelled; the cancel tag is ignored.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpTask;

class ProgressCancelListener implements APP.CancelCallback {
    final EditorSubmitListener owner;
    final HttpTask request;

    ProgressCancelListener(EditorSubmitListener owner, HttpTask request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onCancel(Object tag) {
        this.request.cancel();
    }
}
