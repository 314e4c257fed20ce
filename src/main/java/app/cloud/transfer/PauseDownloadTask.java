package app.cloud.transfer;

/**
 * Posted when a cloud download pauses; on the handler it asks DownloadManager to start the next
 * download.
 */
class PauseDownloadTask implements Runnable {
    final CloudBookDownloadTask task;

    PauseDownloadTask(CloudBookDownloadTask task) { this.task = task; }

    @Override
    public void run() {
        download.DownloadManager.getInstance().startNext();
    }
}
