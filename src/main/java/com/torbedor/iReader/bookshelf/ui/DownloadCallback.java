package com.torbedor.iReader.bookshelf.ui;

/**
 * Progress of a DownloadTask, told on the main thread.
 */
public interface DownloadCallback {
    void onStart();

    void onSuccess();

    void onFail();
}
