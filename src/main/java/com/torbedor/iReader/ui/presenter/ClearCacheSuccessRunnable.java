package com.torbedor.iReader.ui.presenter;

class ClearCacheSuccessRunnable implements Runnable {
    final ClearCacheCallback callback;
    final Object result;

    ClearCacheSuccessRunnable(ClearCacheCallback clearCacheCallback, Object obj) {
        this.callback = clearCacheCallback;
        this.result = obj;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Skipped when the view detached after posting. The key and result reach the view
        // unchanged.
        if (!this.callback.presenter.isViewAttached()) {
            return;
        }
        this.callback.presenter.getView().onDeleteAllSuccess(this.callback.key, this.result);
    }
}
