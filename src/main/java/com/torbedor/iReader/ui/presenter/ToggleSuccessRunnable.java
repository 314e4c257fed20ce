package com.torbedor.iReader.ui.presenter;

import com.android.internal.util.Predicate;

class ToggleSuccessRunnable implements Runnable {
    final ToggleCallback callback;
    final Object result;

    ToggleSuccessRunnable(ToggleCallback toggleCallback, Object obj) {
        this.callback = toggleCallback;
        this.result = obj;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!this.callback.presenter.isViewAttached()) {
            return;
        }
        // An action that succeeded can still carry a nonzero code. That case is reported the same
        // way as a failed call.
        if (((messagecenter.ListResult) this.result).code == 0) {
            this.callback.presenter.getView().markAllAsRead();
        } else {
            this.callback.presenter.getView().onMarkAllReadFailed();
        }
    }
}
