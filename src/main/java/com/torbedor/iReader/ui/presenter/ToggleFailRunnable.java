package com.torbedor.iReader.ui.presenter;

import com.android.internal.util.Predicate;

class ToggleFailRunnable implements Runnable {
    final ToggleCallback callback;

    ToggleFailRunnable(ToggleCallback toggleCallback) {
        this.callback = toggleCallback;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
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
