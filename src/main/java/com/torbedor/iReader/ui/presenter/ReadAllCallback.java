/*
 * Receives the result of marking all messages read and posts either outcome through the
 * application instance. The view is updated only by ReadAllSuccessRunnable or ReadAllFailRunnable,
 * and each checks the view first.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.IreaderApplication;

class ReadAllCallback implements messagecenter.ActionCallback<Object> {
    final MessageBasePresenter presenter;

    ReadAllCallback(MessageBasePresenter messageBasePresenter) {
        this.presenter = messageBasePresenter;
    }

    @Override // messagecenter.ActionCallback
    public void onActionSuccess(Object obj) {
        IreaderApplication.getInstance().post(new ReadAllSuccessRunnable(this, obj));
    }

    @Override // messagecenter.ActionCallback
    public void onActionFailed(Object obj) {
        IreaderApplication.getInstance().post(new ReadAllFailRunnable(this));
    }
}
