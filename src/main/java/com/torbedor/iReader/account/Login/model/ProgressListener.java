/*
 * Reports password-task progress for the model: shows a loading text at start, hides it at the
 * end, and posts the result so ProgressResultRunnable handles success or error on the main thread.
 */
package com.torbedor.iReader.account.Login.model;

import com.torbedor.iReader.account.ProgressCallback;
import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class ProgressListener implements ProgressCallback {

    final LoginModel owner;

    ProgressListener(LoginModel model) {
        owner = model;
    }

    @Override
    public void onProgressStart() {
        String progress = APP.getString(R.string.progressing);
        owner.viewCallback.showLoading(progress);
    }

    @Override
    public void onProgressEnd(boolean success, int code, String message) {
        owner.viewCallback.hideLoading();
        owner.mainHandler.post(new ProgressResultRunnable(this, success, code, message));
    }
}
