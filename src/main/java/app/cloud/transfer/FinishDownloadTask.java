/*
 * Posted when a cloud download finishes; on the handler it asks DownloadManager to start the next
 * download.
 */
package app.cloud.transfer;

class FinishDownloadTask implements Runnable {
    final CloudBookDownloadTask task;

    FinishDownloadTask(CloudBookDownloadTask task) { this.task = task; }

    @Override
    public void run() {
        download.DownloadManager.getInstance().startNext();
    }
}
