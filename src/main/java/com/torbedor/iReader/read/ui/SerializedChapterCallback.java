/*
 * Completion callback for loading a serialized EPUB chapter page. It hides the progress dialog and
 * counts the load as a success only if the task succeeded and the page file for chapterIndex and
 * pageIndex + 1 exists. On success it shows that page for local books or reloads the book
 * otherwise. On failure, online books close the reader, and local books get a toast and a failed
 * download notice.
 */
package com.torbedor.iReader.read.ui;

import chapter.ChapterLoadCallback;
import chapter.ChapterLoadTask;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.read.school.R;

class SerializedChapterCallback implements ChapterLoadCallback {
    final BookBrowserFragment fragment;
    final int chapterIndex;
    final int pageIndex;

    SerializedChapterCallback(BookBrowserFragment fragment, int chapIndex, int pageIndex) {
        this.fragment = fragment;
        this.chapterIndex = chapIndex;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onFinish(ChapterLoadTask task, boolean success, Object data) {
        APP.hideProgressDialog();
        boolean ok = success;

        if (ok) {
            // The file checked is the next page, pageIndex + 1, so a pageIndex of 2 checks page 3.
            ok = FILE.isExist(PATH.getSerializedEpubChapPathName(chapterIndex, pageIndex + 1));
        }

        if (ok) {
            if (fragment.isLocalBook) {
                fragment.lastErrorReason = "onSerializedEpubJNITurnChap.chapFee";
                fragment.processChapterPage(chapterIndex, pageIndex + 1, false);
                fragment.postChapterLoaded(pageIndex + 1);
            } else {
                fragment.reloadBook();
            }
        }


        if (!ok) {
            if (!fragment.isLocalBook) {
                // The fail dialog is skipped while isBookOpening is set, but the reader still
                // closes.
                if (!fragment.isBookOpening) {
                    String msg = "on onSerializedEpubJNITurnChap -- taskFinish=" + success;
                    if (!success) {
                        msg = msg + ", data=" + ((data == null) ? ("null") : (data.toString()));
                    }
                    fragment.showFailDialog(9, null, msg + "::");
                }
                fragment.finish();
            } else {
                APP.showToast(fragment.getResources().getString(R.string.chapter_accept_fail));
                fragment.layoutCore.onStopAutoScroll();
                fragment.layoutCore.notifyDownLoadChapFinish(false);
            }
        }
    }
}
