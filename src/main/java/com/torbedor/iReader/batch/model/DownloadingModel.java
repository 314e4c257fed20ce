package com.torbedor.iReader.batch.model;

/**
 * The running downloads of one kind (the downloading tab): pause, resume, remove.
 */
public abstract class DownloadingModel<T extends DownloadData> {

    public interface IDownloadingListener {
        void onLoadDownloadingList(java.util.List list, int type);

        void onLoadIngListFailed();

        /** status: -2 started, 1 progress, 2 stopped, 3 waiting, 4 completed, 8 fee cancelled, -1 error */
        void updateItem(int bookId, int chapterId, int status);

        void onAllFilesDeleted();
    }

    public abstract void loadDownloadingList();

    public abstract boolean isNoRunningTasks();

    public abstract int getNoneFinishTaskCount();

    public abstract void loadFee(T item);

    public abstract void onClearDownload(T item);

    public abstract void clearAllRunningTasks();

    public abstract void restartDownload(T item);

    public abstract void stopDownload(T item);

    public abstract void onStartAllTasks();

    public abstract void onPauseAllTasks();

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
