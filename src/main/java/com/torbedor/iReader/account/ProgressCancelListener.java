/*
 * Cancels the pending auth HttpTask when the user dismisses the progress dialog that
 * requestAccountAuth shows for it.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpTask;

/**
 * @Description: 进度框取消时终止请求
 */
final class ProgressCancelListener implements APP.CancelCallback {
    final HttpTask httpTask;

    ProgressCancelListener(HttpTask httpTask) {
        this.httpTask = httpTask;
    }

    @Override
    public void onCancel(Object message) {
        httpTask.cancel();
    }
}
