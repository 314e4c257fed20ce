package com.torbedor.iReader.online;

import bookdownload.ChapterDownloader;

/** The online requests of the open book: leaving it cancels its chapter downloads in flight. */
public class OnlineRequestManager {
    private static final OnlineRequestManager sInstance = new OnlineRequestManager();

    public static OnlineRequestManager getInstance() {
        return sInstance;
    }

    public void cancelAll() {
        ChapterDownloader.getInstance().cancelAll();
    }
}
