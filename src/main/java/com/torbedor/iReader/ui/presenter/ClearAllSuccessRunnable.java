/*
 * Delivers a successful clear-all to the view, passing the cleared key and the raw result. Nothing
 * happens if the view has detached.
 */
package com.torbedor.iReader.ui.presenter;

class ClearAllSuccessRunnable implements Runnable {
    final ClearAllCallback callback;
    final Object result;

    ClearAllSuccessRunnable(ClearAllCallback clearAllCallback, Object obj) {
        this.callback = clearAllCallback;
        this.result = obj;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!this.callback.presenter.isViewAttached()) {
            return;
        }
        // The result is passed through without checking its code; the view decides what it means.
        this.callback.presenter.getView().onDeleteAllSuccess(this.callback.key, this.result);
    }
}
