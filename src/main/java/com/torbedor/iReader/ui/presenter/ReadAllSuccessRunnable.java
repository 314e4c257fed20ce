/*
 * Completes mark-all-read on the attached view.
 */
package com.torbedor.iReader.ui.presenter;

class ReadAllSuccessRunnable implements Runnable {
    final ReadAllCallback callback;
    final Object result;

    ReadAllSuccessRunnable(ReadAllCallback readAllCallback, Object obj) {
        this.callback = readAllCallback;
        this.result = obj;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!this.callback.presenter.isViewAttached()) {
            return;
        }
        // Reaching here means the callback reported success, but only code 0 marks everything
        // read. Any other code, for example 2, shows the same failure as ReadAllFailRunnable.
        if (((messagecenter.ListResult) this.result).code == 0) {
            this.callback.presenter.getView().markAllAsRead();
        } else {
            this.callback.presenter.getView().onMarkAllReadFailed();
        }
    }
}
