/*
 * Reports a failed load-more request, with its exception, to the view. Nothing happens if the view
 * has detached by the time this runs.
 */
package com.torbedor.iReader.ui.presenter;

class ListLoadFailRunnable implements Runnable {
    final ListLoadCallback callback;
    final Exception error;

    ListLoadFailRunnable(ListLoadCallback listLoadCallback, Exception exc) {
        this.callback = listLoadCallback;
        this.error = exc;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!this.callback.presenter.isViewAttached()) {
            return;
        }
        this.callback.presenter.getView().onLoadMoreFailed(this.error);
    }
}
