/*
 * Shows the user how a book repair download is going. onStart opens a progress dialog tied to the
 * cancel listener and the task, and both outcomes close it and show a success or failure toast.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.read.school.R;

class BookRepairCallback implements DownloadCallback {
    final BookRepairFooterListener parent;
    final APP.CancelCallback cancelListener;
    final DownloadTask task;

    BookRepairCallback(BookRepairFooterListener parent, APP.CancelCallback cancelListener, DownloadTask task) {
        this.parent = parent;
        this.cancelListener = cancelListener;
        this.task = task;
    }

    @Override
    public void onStart() {
        APP.showProgressDialog("", cancelListener, task);
    }

    @Override
    public void onSuccess() {
        APP.hideProgressDialog();
        // Success also deletes the file that PATH.getBookNameCheckOpenFail derives from the
        // repaired book's path. This happens before the toast is shown.
        FILE.delete(PATH.getBookNameCheckOpenFail(parent.item.path));
        APP.showToast(R.string.tips_fix_success);
    }

    @Override
    public void onFail() {
        APP.hideProgressDialog();
        APP.showToast(R.string.tips_fix_fail);
    }
}
