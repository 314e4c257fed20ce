/*
 * Finishes a delete-selected action once the view is attached. A zero result code clears the
 * selection count and refreshes the list for the key; any other code reports failure.
 */
package com.torbedor.iReader.ui.presenter;

class DeleteSelectedSuccessRunnable implements Runnable {
    final DeleteSelectedCallback callback;
    final Object result;

    DeleteSelectedSuccessRunnable(DeleteSelectedCallback deleteSelectedCallback, Object obj) {
        this.callback = deleteSelectedCallback;
        this.result = obj;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!this.callback.presenter.isViewAttached()) {
            return;
        }
        // The result is cast to ListResult, and any other type throws ClassCastException here. A
        // reported success can still carry a nonzero code: for example, code 1 leads to
        // onDeleteSelectedFailed.
        if (((messagecenter.ListResult) this.result).code == 0) {
            // The selection count is reset before the view refreshes.
            this.callback.presenter.setSelectedCount(0);
            this.callback.presenter.getView().refreshAfterDelete(this.callback.key);
            return;
        }
        this.callback.presenter.getView().onDeleteSelectedFailed();
    }
}
