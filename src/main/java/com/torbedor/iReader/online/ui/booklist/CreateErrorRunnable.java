/*
 * Delivers a create failure on the main thread. Code 0 with a message equal to the network error
 * string is only shown as a toast and never reaches the callback. Every other failure goes to the
 * callback when one exists.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class CreateErrorRunnable implements Runnable {
    final int errorCode;
    final String errorMessage;
    final CreateResultHandler handler;

    CreateErrorRunnable(CreateResultHandler handler, int code, String message) {
        this.handler = handler;
        this.errorCode = code;
        this.errorMessage = message;
    }

    @Override
    public void run() {
        // The check compares against the localized string, so it depends on the message text
        // matching exactly.
        if (errorCode == 0 && APP.getString(R.string.tip_net_error).equals(errorMessage)) {
            APP.showToast(errorMessage);
            return;
        }
        if (handler.callback != null) {
            handler.callback.onError(errorCode, errorMessage);
        }
    }
}
