/*
 * Completes a DRM chapter download. It first hides the progress dialog. On success it reloads an
 * online book, hands a local book item's id and the chapter to the DRM token handler, or, when the
 * local book has no item, records an error reason, requests a token with the result's book and
 * chapter ids, and posts the chapter as loaded. On failure it stops auto scroll and reports the
 * chapter download as failed.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.core.serializedEpub.bean.DrmResultInfo;

import chapter.ChapterLoadCallback;
import chapter.ChapterLoadTask;

class DrmDownloadCallback implements ChapterLoadCallback {
    
    final BookBrowserFragment fragment;
    final DrmResultInfo drmInfo;

    DrmDownloadCallback(BookBrowserFragment fragment, DrmResultInfo drmInfo) {
        this.fragment = fragment;
        this.drmInfo = drmInfo;
    }

    public void onFinish(ChapterLoadTask tsk, boolean success, Object data) {

        APP.hideProgressDialog();
        if (success) {
            if (!fragment.isLocalBook) {
                fragment.reloadBook();
            } else if (fragment.book != null && fragment.book.getBookItem() != null) {
                fragment.handleDrmToken(fragment.book.getBookItem().mBookID, drmInfo.chapterId, true);
            } else {
                fragment.lastErrorReason = "MSG_BOOKOPEN_DRM_ERROR_NEED_BUY.isAutoOrder";
                fragment.requestDrmToken(drmInfo.bookId, drmInfo.chapterId, false);
                fragment.postChapterLoaded(drmInfo.chapterId);
            }
        } else {
            fragment.layoutCore.onStopAutoScroll();
            fragment.layoutCore.notifyDownLoadChapFinish(false);
        }
    }
}
