/*
 * Receives the result of deleting the selected messages for a key. Success is posted with the raw
 * result to DeleteSelectedSuccessRunnable, which still checks the result code. Failure is reported
 * to the view at once if it is attached.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.IreaderApplication;

class DeleteSelectedCallback implements messagecenter.ActionCallback<Object> {
    final String key;
    final MessageBasePresenter presenter;

    DeleteSelectedCallback(MessageBasePresenter messageBasePresenter, String str) {
        this.presenter = messageBasePresenter;
        this.key = str;
    }

    @Override // messagecenter.ActionCallback
    public void onActionSuccess(Object obj) {
        IreaderApplication.getInstance().post(new DeleteSelectedSuccessRunnable(this, obj));
    }

    @Override // messagecenter.ActionCallback
    public void onActionFailed(Object obj) {
        // Unlike success, failure is not posted, so this runs on whatever thread delivers the
        // callback.
        if (!this.presenter.isViewAttached()) {
            return;
        }
        this.presenter.getView().onDeleteSelectedFailed();
    }
}
