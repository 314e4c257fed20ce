/*
 * Parses the JSON returned by a remote fetch and sets the presenter's tab index from it. Code 0
 * takes num from body.bodyKey and refreshes the edit state; anything else resets the index to 0
 * and cancels editing.
 */
package com.torbedor.iReader.ui.presenter;

import org.json.JSONObject;

class ParseBodyRunnable implements Runnable {
    final RemoteFetchCallback callback;
    final String json;

    ParseBodyRunnable(RemoteFetchCallback remoteFetchCallback, String str) {
        this.callback = remoteFetchCallback;
        this.json = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!this.callback.presenter.isViewAttached()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(this.json);
            // A missing code reads as -1, which is handled as a failure.
            if (jsonObject.optInt("code", -1) == 0) {
                // For example, code 0 with body.k.num equal to 3 and bodyKey k gives tab index 3.
                // A missing num gives 0.
                this.callback.presenter.setTabIndex(jsonObject.optJSONObject("body").optJSONObject(this.callback.bodyKey).optInt("num", 0));
                this.callback.presenter.getView().refreshEditState();
                return;
            }
            this.callback.presenter.setTabIndex(0);
            this.callback.presenter.getView().onEditCancelled();
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.presenter.setTabIndex(0);
            this.callback.presenter.getView().onEditCancelled();
        }
    }
}
