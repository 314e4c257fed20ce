/*
 * Defers one batch chapter request: when run, it sends the held chapter list and download type
 * through the sender, passing the manager's chapterActionCallback so the reply reaches the batch
 * handler.
 */
package com.torbedor.iReader.core.download.logic;

import java.util.ArrayList;

class AddChaptersRunnable implements Runnable {
    
    final BatchDownloaderManager manager;
    final BatchDownloadSender sender;
    /**
     * A raw list that is passed to send exactly as received.
     */
    final ArrayList chapters;
    final int downloadType;

    AddChaptersRunnable(final BatchDownloaderManager enclosing, final BatchDownloadSender batchDownloadSender, ArrayList cpInfos, int type) {
        this.manager = enclosing;
        this.sender = batchDownloadSender;
        this.chapters = cpInfos;
        this.downloadType = type;
    }

    @Override
    public void run() {
        this.sender.send(true, this.chapters, "", 5, this.manager.chapterActionCallback, this.downloadType);
    }
}
