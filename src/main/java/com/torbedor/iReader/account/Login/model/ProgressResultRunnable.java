/*
 * Handles the end of a verify-code or reset-password request on the main thread.
 */
package com.torbedor.iReader.account.Login.model;

import com.torbedor.iReader.app.APP;

class ProgressResultRunnable implements Runnable {

    final boolean success;
    final int code;
    final String message;
    final ProgressListener owner;

    ProgressResultRunnable(ProgressListener listener, boolean success, int code, String text) {
        super();
        this.owner = listener;
        this.success = success;
        this.code = code;
        this.message = text;
    }

    @Override
    public void run() {
        // Success is reported as onRegisterSuccess(true); a failure only shows a toast built by
        // getErrorMessage and calls no result callback.
        if (success) {
            owner.owner.resultCallback.onRegisterSuccess(true);
        } else {
            APP.showToast(owner.owner.getErrorMessage(code, message));
        }
    }

}
