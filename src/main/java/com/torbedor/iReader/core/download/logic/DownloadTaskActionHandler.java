/*
 * Settles the reply to a single-task request against the manager's task state. Cancel and failure
 * pass the book id, the first chapter id and the download type to the manager. Success finds the
 * task in taskMap by a key built from those same three values and refreshes its state and response
 * data. It then saves the task and either starts it, when it is the manager's currentTask, or asks
 * the manager to start the next task.
 */
package com.torbedor.iReader.core.download.logic;

import android.util.Pair;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.voice.down.DownloadStatus;

/**
 * Handles replies for single tasks. Each callback casts its argument to result.ActionResult.
 */
class DownloadTaskActionHandler implements action.ActionCallback {
    
    final BatchDownloaderManager manager;

    DownloadTaskActionHandler(final BatchDownloaderManager enclosing) {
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
        this.manager.onDownloadCancelled(result.bookId, result.chapterIds != null ? result.chapterIds.get(0) : 0, result.downloadType);
    }

    public void handleSuccess(result.ActionResult result) {
        try {
            DownloadTask task = null;
            // A null chapterIds puts chapter id 0 in the key, the same fallback that cancel and
            // failure use.
            String key = this.manager.buildTaskKey(result.bookId, result.chapterIds != null ? result.chapterIds.get(0) : 0, result.downloadType);
            // The lookup, rebuild, update and start all run under the taskMap lock, so another
            // thread that also synchronizes on taskMap cannot interleave with them.
            synchronized (this.manager.taskMap) {
                task = this.manager.taskMap.get(key);
                // Returning here keeps the rebuild below from calling chapterIds.get(0) on a null
                // list.
                if (task == null && result.chapterIds == null) {
                    return;
                }
                // A task that is missing from the map is rebuilt from the cached book and chapter
                // names. It is then registered through addTask with false.
                if (task == null && this.manager.chapterNameMap.get(key) != null) {
                    task = new DownloadTask(result.bookId, (String) ((Pair) this.manager.chapterNameMap.get(key)).first, result.chapterIds.get(0), (String) ((Pair) this.manager.chapterNameMap.get(key)).second, result.downloadType);
                    task.mDownloadInfo.state = 3;
                    task.status = DownloadStatus.WAIT;
                    task.responseData = result.responseData;
                    task.responseExtra = result.responseExtra;
                    this.manager.addTask(task, false);
                }
                if (task == null) {
                    return;
                }
                // A rebuilt task gets these fields set again, so both paths reach updateTask and
                // the save with the same state.
                task.mDownloadInfo.state = 3;
                task.status = DownloadStatus.WAIT;
                task.responseData = result.responseData;
                task.responseExtra = result.responseExtra;
                this.manager.updateTask(task);
                DownloadRecordStore.getInstance().save(task);
                if (task == this.manager.currentTask) {
                    task.start(this.manager.taskListener);
                } else {
                    this.manager.startNext();
                }
            }
        } catch (Exception e) {
            LOG.E("BatchDownloaderManager", "onActionSuccess " + e.getMessage());
        }
    }

    public void handleFailure(result.ActionResult result) {
        this.manager.onDownloadFailed(result.bookId, result.chapterIds != null ? result.chapterIds.get(0) : 0, result.downloadType, result.exception);
    }
}
