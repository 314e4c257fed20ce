/*
 * Each of the four task events calls the matching handle method on the manager, with its arguments
 * unchanged and on the calling thread. Nothing is filtered, queued or stored here, so ordering and
 * locking rest with the manager.
 */
package com.torbedor.iReader.core.download.logic;

/**
 * Forwards task events to the manager. Each event goes to its handler method.
 */
class DownloadTaskEventListener implements DownloadTaskListener {
    
    final BatchDownloaderManager manager;

    DownloadTaskEventListener(final BatchDownloaderManager enclosing) {
        this.manager = enclosing;
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        this.manager.handleTaskStart(task);
    }

    @Override
    public void onTaskFinish(DownloadTask task) {
        this.manager.handleTaskFinish(task);
    }

    @Override
    public void onTaskStop(DownloadTask task) {
        this.manager.handleTaskStop(task);
    }

    @Override
    public void onTaskError(int reason, int errorCode, int downloadId, Exception e) {
        this.manager.handleTaskError(reason, errorCode, downloadId, e);
    }
}
