/*
 * Clears the owning CloudTransferTask's isProcessing flag when the wait is cancelled; the cancel
 * data is ignored.
 */
package app.cloud.transfer;

import com.torbedor.iReader.app.APP;

class CloudDownloadCancelListener implements APP.CancelCallback {
    final CloudTransferTask task;

    CloudDownloadCancelListener(CloudTransferTask task) { this.task = task; }

    @Override
    public void onCancel(Object data) {
        task.isProcessing = false;
    }
}
