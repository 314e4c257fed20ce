/*
 * Runs after the remote fetch in RemoteFetchCallback fails. It resets the presenter's tab index to
 * 0 and tells the view that editing was cancelled, unless the view has detached.
 */
package com.torbedor.iReader.ui.presenter;

class FetchFailRunnable implements Runnable {
    final RemoteFetchCallback callback;

    FetchFailRunnable(RemoteFetchCallback remoteFetchCallback) {
        this.callback = remoteFetchCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!this.callback.presenter.isViewAttached()) {
            return;
        }
        this.callback.presenter.setTabIndex(0);
        this.callback.presenter.getView().onEditCancelled();
    }
}
