/*
 * Receives the end of a chapter download. It hides the progress dialog at once and posts the
 * success flag to the activity's handler, where TxtDownloadResultRunnable updates the screen.
 */
package com.torbedor.iReader.read.ui;

import chapter.ChapterLoadCallback;
import chapter.ChapterLoadTask;
import com.torbedor.iReader.app.APP;

class TxtDownloadCallback implements ChapterLoadCallback {
    final Activity_BookBrowser_TXT activity;

    TxtDownloadCallback(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(ChapterLoadTask chapterLoadTask, boolean success, Object data) {
        APP.hideProgressDialog();
        this.activity.mHandler.post(new TxtDownloadResultRunnable(this, success));
    }

}
