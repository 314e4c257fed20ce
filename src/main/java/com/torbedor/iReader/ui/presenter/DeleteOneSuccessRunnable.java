/*
 * Removes the deleted row from the view using the position and message id held by the
 * DeleteOneCallback. The update is skipped when the view has detached.
 */
package com.torbedor.iReader.ui.presenter;

class DeleteOneSuccessRunnable implements Runnable {
    final DeleteOneCallback callback;

    DeleteOneSuccessRunnable(DeleteOneCallback deleteOneCallback) {
        this.callback = deleteOneCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!this.callback.presenter.isViewAttached()) {
            return;
        }
        this.callback.presenter.getView().removeMessage(this.callback.position, this.callback.messageId);
    }
}
