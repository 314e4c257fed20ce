/*
 * When run, asks the manager to restart its download list after a network check; it holds no state
 * besides the manager.
 */
package com.torbedor.iReader.core.download.logic;

class RestartDownloadTask implements Runnable {
    
    final BatchDownloaderManager manager;

    RestartDownloadTask(final BatchDownloaderManager enclosing) {
        this.manager = enclosing;
    }

    @Override
    public void run() {
        // Always passes true, while ResumeDownloadListTask passes false.
        this.manager.restartDownloadListWithCheckNetwork(true);
    }
}
