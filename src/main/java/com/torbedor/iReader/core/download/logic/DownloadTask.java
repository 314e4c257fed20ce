package com.torbedor.iReader.core.download.logic;

import com.torbedor.iReader.voice.down.DownloadStatus;

/**
 * An audio chapter in the download queue as the download lists show it: book and chapter, state
 * and percent done. mDownloadInfo.downloadStatus: 1 downloading, 2 waiting, 3 paused (the states
 * of the other download lists).
 */
public class DownloadTask {

    public static class DownloadInfo {
        public int downloadStatus;
    }

    /** what the task's list row does while the list screen is paused or shown again */
    public interface Observer {
        void onResume();

        void onPause();
    }

    public final int bookId;
    public final String bookName;
    public final int chapterId;
    public final String chapterName;
    public final int type;
    public int progress;
    public DownloadStatus status;
    public final DownloadInfo mDownloadInfo = new DownloadInfo();
    private Observer observer;

    public DownloadTask(int bookId, String bookName, int chapterId, String chapterName, int type) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.type = type;
    }

    public Observer getObserver() {
        return observer;
    }
}
