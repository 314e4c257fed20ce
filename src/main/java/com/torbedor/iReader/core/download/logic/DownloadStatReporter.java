/*
 * When run, sends a single-chapter request tagged "down" through the task's own sender, so the
 * reply goes to the manager's taskActionCallback instead of the batch callback.
 */
package com.torbedor.iReader.core.download.logic;

class DownloadStatReporter implements Runnable {
    
    final BatchDownloaderManager manager;
    final DownloadTask task;

    DownloadStatReporter(final BatchDownloaderManager enclosing, final DownloadTask dt) {
        this.manager = enclosing;
        this.task = dt;
    }

    @Override
    public void run() {
        task.getSender().send(false, task.chapterId, "down", 5, this.manager.taskActionCallback, 0);
    }
}
