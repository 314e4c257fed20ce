package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.IreaderApplication;

/**
 * Callback for deleting one message. The position identifies the row and messageId the message,
 * so the view can remove that row on success or report which delete failed.
 */
class DeleteOneCallback implements messagecenter.ActionCallback<Object> {
    final int position;
    final int messageId;
    final MessageBasePresenter presenter;

    DeleteOneCallback(MessageBasePresenter messageBasePresenter, int position, int messageId) {
        this.presenter = messageBasePresenter;
        this.position = position;
        this.messageId = messageId;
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
        this.presenter.getView().onDeleteFailed(this.position, this.messageId);
    }
}
