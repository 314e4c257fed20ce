/*
 * Reacts to the end of a chapter load task by hiding the app-wide progress dialog and, unless the
 * fragment holds a local book, reloading the book. The success flag and result are not used.
 */
package com.torbedor.iReader.read.ui;

import chapter.ChapterLoadCallback;
import chapter.ChapterLoadTask;
import com.torbedor.iReader.app.APP;

class ChapterTokenCallback implements ChapterLoadCallback {
    final BookBrowserFragment fragment;

    ChapterTokenCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish(ChapterLoadTask task, boolean success, Object result) {
        APP.hideProgressDialog();
        if (!fragment.isLocalBook) {
            fragment.reloadBook();
        }
    }
}
