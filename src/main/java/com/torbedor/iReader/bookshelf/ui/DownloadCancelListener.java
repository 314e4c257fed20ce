/*
 * Cancel hook for the repair progress dialog. Any cancel, whatever message it carries, cancels the
 * download task given at construction.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.app.APP;

class DownloadCancelListener implements APP.CancelCallback {
    final BookRepairFooterListener parent;
    final DownloadTask task;

    DownloadCancelListener(BookRepairFooterListener parent, DownloadTask task) {
        this.parent = parent;
        this.task = task;
    }

    @Override
    public void onCancel(Object msg) {
        task.cancel();
    }
}
