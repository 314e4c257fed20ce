package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.app.APP;

/**
 * 取消载入笔记本的进度框时，取消请求并关闭页面
 */
class LoadCancelListener implements APP.CancelCallback {

    final ActivityMyCloudNoteList activity;

    LoadCancelListener(ActivityMyCloudNoteList activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Object data) {
        if (activity.noteBookRequest != null) {
            activity.noteBookRequest.cancel();
        }
        activity.finish();
    }
}
