/*
 * Passes one task's outcome to every download-state listener the manager holds. Success and
 * failure both call onCompleted with the task's book and chapter ids, so a listener gets the same
 * call for either outcome.
 */
package com.torbedor.iReader.core.download.logic;

import com.torbedor.iReader.plugin.PluginRely;

class DownloadCompletionNotifier implements BatchDownloaderManager.CompletionListener {
    
    final BatchDownloaderManager manager;
    final DownloadTask task;

    DownloadCompletionNotifier(final BatchDownloaderManager enclosing, final DownloadTask dt) {
        this.manager = enclosing;
        this.task = dt;
    }

    @Override
    public void onSuccess() {
        for (final PluginRely.OnDownloadStateChangedListener l : this.manager.downloadStateListeners) {
            l.onCompleted(task.bookId, task.chapterId);
        }
    }

    @Override
    public void onFailure() {
        for (final PluginRely.OnDownloadStateChangedListener l : this.manager.downloadStateListeners) {
            l.onCompleted(task.bookId, task.chapterId);
        }
    }
}
