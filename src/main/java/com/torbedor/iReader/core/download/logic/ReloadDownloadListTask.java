package com.torbedor.iReader.core.download.logic;

import java.util.List;

/**
 * Holds a task list so that the manager reloads it later, when this Runnable is run.
 */
class ReloadDownloadListTask implements Runnable {
    
    final BatchDownloaderManager manager;
    final List tasks;

    ReloadDownloadListTask(final BatchDownloaderManager enclosing, final List tasks) {
        this.manager = enclosing;
        this.tasks = tasks;
    }

    @Override
    public void run() {
        this.manager.reloadDownloadList(this.tasks);
    }
}
