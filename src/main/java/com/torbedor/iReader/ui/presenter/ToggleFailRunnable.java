package com.torbedor.iReader.ui.presenter;

class ToggleFailRunnable implements Runnable {
    final ToggleCallback callback;

    ToggleFailRunnable(ToggleCallback toggleCallback) {
        this.callback = toggleCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Only the view is updated on failure; no presenter state changes.
        if (!this.callback.presenter.isViewAttached()) {
            return;
        }
        this.callback.presenter.getView().onMarkAllReadFailed();
    }
}
