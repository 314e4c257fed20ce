/*
 * Receives the raw response of a remote fetch whose JSON carries a num value under bodyKey. Both
 * outcomes are posted through the application instance: success to ParseBodyRunnable for parsing,
 * failure to FetchFailRunnable.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.IreaderApplication;

class RemoteFetchCallback implements messagecenter.ActionCallback {
    final String bodyKey;
    final MessageBasePresenter presenter;

    RemoteFetchCallback(MessageBasePresenter messageBasePresenter, String str) {
        this.presenter = messageBasePresenter;
        this.bodyKey = str;
    }

    @Override // messagecenter.ActionCallback
    public void onActionFailed(Object obj) {
        // Both payloads are cast to String, and anything else throws ClassCastException at the
        // cast.
        showFetchFailed((String) obj);
    }

    @Override // messagecenter.ActionCallback
    public void onActionSuccess(Object obj) {
        parseRemoteBody((String) obj);
    }

    /**
     * Parsing happens in the posted runnable after its view check, not on the callback's thread.
     */
    public void parseRemoteBody(String str) {
        IreaderApplication.getInstance().post(new ParseBodyRunnable(this, str));
    }

    public void showFetchFailed(String str) {
        IreaderApplication.getInstance().post(new FetchFailRunnable(this));
    }
}
