package com.torbedor.iReader.ui.presenter;

class ShowPageRunnable implements Runnable {
    final PageResultCallback callback;

    ShowPageRunnable(PageResultCallback pageResultCallback) {
        this.callback = pageResultCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The view can detach between posting and running, so check again before removing the row.
        if (!this.callback.presenter.isViewAttached()) {
            return;
        }
        this.callback.presenter.getView().removeMessage(this.callback.page, this.callback.position);
    }
}
