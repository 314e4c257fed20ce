package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.IreaderApplication;

/**
 * Callback for deleting one message. The page and position identify the row, so the view can
 * remove that row on success or report which delete failed.
 */
class DeleteOneCallback implements messagecenter.ActionCallback<Object> {
    final int page;
    final int position;
    final MessageBasePresenter presenter;

    DeleteOneCallback(MessageBasePresenter messageBasePresenter, int page, int position) {
        this.presenter = messageBasePresenter;
        this.page = page;
        this.position = position;
    }

    @Override // messagecenter.ActionCallback
    public void onActionSuccess(Object obj) {
        // Success is posted rather than applied here. DeleteOneSuccessRunnable checks the view again
        // when it runs.
        IreaderApplication.getInstance().post(new DeleteOneSuccessRunnable(this));
    }

    @Override // messagecenter.ActionCallback
    public void onActionFailed(Object obj) {
        // Failure calls the view directly, and only while it is attached.
        if (!this.presenter.isViewAttached()) {
            return;
        }
        this.presenter.getView().onDeleteFailed(this.page, this.position);
    }
}
