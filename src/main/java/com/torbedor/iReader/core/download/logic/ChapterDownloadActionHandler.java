/*
 * Settles the reply to a batch chapter request against the manager's pendingChapters list. Each
 * callback casts its argument and forwards it to a handler. Cancel and failure report the chapters
 * to the manager and then always clear pendingChapters. Success turns the pending chapters
 * approved by the reply into download tasks, clears the list and hands the tasks to the manager.
 */
package com.torbedor.iReader.core.download.logic;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.read.school.R;

import java.util.ArrayList;
import java.util.List;

class ChapterDownloadActionHandler implements action.ActionCallback {
    
    final BatchDownloaderManager manager;

    ChapterDownloadActionHandler(final BatchDownloaderManager enclosing) {
        this.manager = enclosing;
    }

    @Override
    public void onActionCancel(Object con) {
        handleCancel((result.ActionResult) con);
    }

    @Override
    public void onActionFailed(Object con) {
        handleFailure((result.ActionResult) con);
    }

    @Override
    public void onActionSuccess(Object con) {
        handleSuccess((result.ActionResult) con);
    }

    public void handleCancel(result.ActionResult result) {
        this.manager.cancelChapters(result.bookId, result.chapterIds, result.downloadType);
        this.manager.pendingChapters.clear();
    }

    public void handleSuccess(result.ActionResult result) {
        // The chapter check is finished and cleared before either early return, so it ends even
        // when nothing is pending or the result is null.
        this.manager.finishChapterCheck();
        this.manager.clearChapterCheck();
        if (this.manager.pendingChapters.isEmpty()) {
            return;
        }
        if (result == null) {
            return;
        }
        List<DownloadTask> list = new ArrayList();
        for (ChapterBean chapter : this.manager.pendingChapters) {
            // A chapter matched by any id in the reply is marked downloadable; this loop only sets
            // canDownload to true and never resets it.
            for (int cpID : result.chapterIds) {
                if (chapter.mChapterId == cpID) {
                    chapter.canDownload = true;
                    break;
                }
            }
            // Both conditions must hold: a chapter with id 12 listed in chapterIds but with
            // mCheckStatus 0 gets no task.
            if (chapter.canDownload && chapter.mCheckStatus == 1) {
                DownloadTask download = new DownloadTask(chapter.mBookId, chapter.mBookName, chapter.mChapterId, chapter.mChapterName, result.downloadType);
                download.downloadType = result.downloadType;
                list.add(download);
            }
        }
        // The toast appears only when at least one task was built, and the fee-sync check on
        // bookId picks which message is shown.
        if (result != null && !list.isEmpty()) {
            if (fee.FeeSyncChecker.isFeeSyncBook(result.bookId)) {
                PluginRely.showToast(R.string.response_download_fee_sync_added);
            } else {
                PluginRely.showToast(R.string.response_download_task_added);
            }
        }
        this.manager.pendingChapters.clear();
        // The list is handed over even when it is empty.
        this.manager.startDownloadListWithCheckNetwork(list);
    }

    public void handleFailure(result.ActionResult result) {
        LOG.E("BatchDownloaderManager", "onActionFailed");
        // Only the first chapter id is reported, or 0 when chapterIds is null, and the type
        // argument is the constant 27, not result.downloadType.
        this.manager.onDownloadFailed(result.bookId, result.chapterIds != null ? result.chapterIds.get(0) : 0, 27, result.exception);
        this.manager.pendingChapters.clear();
    }
}
