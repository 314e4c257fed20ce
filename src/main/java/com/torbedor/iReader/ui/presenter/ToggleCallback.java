package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.IreaderApplication;

/**
 * Callback for marking all messages read.
 */
class ToggleCallback implements messagecenter.ActionCallback<Object> {
    final MessageBasePresenter presenter;

    ToggleCallback(MessageBasePresenter messageBasePresenter) {
        this.presenter = messageBasePresenter;
    }

    @Override // messagecenter.ActionCallback
    public void onActionSuccess(Object obj) {
        // Both outcomes are posted, so the view is updated from the same queue and only while
        // attached.
        IreaderApplication.getInstance().post(new ToggleSuccessRunnable(this, obj));
    }

    @Override // messagecenter.ActionCallback
    public void onActionFailed(Object obj) {
        IreaderApplication.getInstance().post(new ToggleFailRunnable(this));
    }
}
