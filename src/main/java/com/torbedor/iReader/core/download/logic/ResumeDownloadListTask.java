package com.torbedor.iReader.core.download.logic;

/**
 * Holds the manager so that restartDownloadListWithCheckNetwork can be called on it later with
 * false, whenever this Runnable is run.
 */
class ResumeDownloadListTask implements Runnable {
    
    final BatchDownloaderManager manager;

    ResumeDownloadListTask(final BatchDownloaderManager enclosing) {
        this.manager = enclosing;
    }

    @Override
    public void run() {
        this.manager.restartDownloadListWithCheckNetwork(false);
    }
}
