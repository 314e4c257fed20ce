/*
 * Receives a page of messages for load-more. Both the result and any error are posted through the
 * application instance to runnables that update the presenter and view, so this callback never
 * touches the view itself.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.IreaderApplication;

class ListLoadCallback implements messagecenter.RequestCallback<messagecenter.ListResult<messagecenter.MessageListBody>> {
    final MessageBasePresenter presenter;

    ListLoadCallback(MessageBasePresenter messageBasePresenter) {
        this.presenter = messageBasePresenter;
    }

    @Override // messagecenter.RequestCallback
    public void onComplete(messagecenter.ListResult<messagecenter.MessageListBody> listResult) {
        IreaderApplication.getInstance().post(new ListLoadSuccessRunnable(this, listResult));
    }

    @Override // messagecenter.RequestCallback
    public void onError(Exception exc) {
        // The exception is passed along as-is for the view to report.
        IreaderApplication.getInstance().post(new ListLoadFailRunnable(this, exc));
    }
}
