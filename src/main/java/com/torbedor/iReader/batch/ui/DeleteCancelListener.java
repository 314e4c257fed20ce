package com.torbedor.iReader.batch.ui;

import com.torbedor.iReader.app.APP;

/** Cancelling the "dealing" progress stops the chapter deletion between chapters. */
class DeleteCancelListener implements APP.CancelCallback {
    final DownloadDetailFragment main;

    DeleteCancelListener(DownloadDetailFragment main) {
        this.main = main;
    }

    @Override
    public void onCancel(Object callbackData) {
        if (main.downloadTask != null) {
            main.downloadTask.interrupt();
        }
    }
}
