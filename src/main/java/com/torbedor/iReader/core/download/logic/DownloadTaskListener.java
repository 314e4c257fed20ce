package com.torbedor.iReader.core.download.logic;

/** What a DownloadTask tells while it downloads (an error names the task by its downloadId). */
interface DownloadTaskListener {
    void onTaskStart(DownloadTask task);

    void onTaskFinish(DownloadTask task);

    void onTaskStop(DownloadTask task);

    void onTaskError(int reason, int errorCode, int downloadId, Exception e);
}
