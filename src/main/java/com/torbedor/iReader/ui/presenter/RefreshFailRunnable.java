/*
 * Handles a failed refresh according to why it was started. A user refresh reports the error to
 * the view; a refresh after a delete calls removeByIds with the callback's tag, then reports the
 * delete failure.
 */
package com.torbedor.iReader.ui.presenter;


class RefreshFailRunnable implements Runnable {
    final MessageBasePresenter.RefreshCallback callback;
    final Exception error;

    RefreshFailRunnable(MessageBasePresenter.RefreshCallback refreshCallback, Exception exc) {
        this.callback = refreshCallback;
        this.error = exc;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!this.callback.outer.isViewAttached()) {
            return;
        }
        // Any other refreshType does nothing.
        if ("refresh_type_by_user".equals(this.callback.refreshType)) {
            this.callback.outer.getView().onRefreshFailed(this.error);
        } else if ("refresh_type_by_delete".equals(this.callback.refreshType)) {
            this.callback.outer.removeByIds(this.callback.tag);
            this.callback.outer.getView().onCheckedDeleteFailed();
        }
    }
}
