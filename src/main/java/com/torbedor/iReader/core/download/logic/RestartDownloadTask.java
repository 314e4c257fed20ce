package com.torbedor.iReader.core.download.logic;

import com.android.internal.util.Predicate;

class RestartDownloadTask implements Runnable {
    
    final BatchDownloaderManager manager;

    RestartDownloadTask(final BatchDownloaderManager enclosing) {
        this.manager = enclosing;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // Always passes true, while ResumeDownloadListTask passes false.
        this.manager.restartDownloadListWithCheckNetwork(true);
    }
}
