/*
 * Tells the attached view that marking all messages read failed. If the view has detached by the
 * time this runs, nothing happens.
 */
package com.torbedor.iReader.ui.presenter;

class ReadAllFailRunnable implements Runnable {
    final ReadAllCallback callback;

    ReadAllFailRunnable(ReadAllCallback readAllCallback) {
        this.callback = readAllCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!this.callback.presenter.isViewAttached()) {
            return;
        }
        this.callback.presenter.getView().onMarkAllReadFailed();
    }
}
