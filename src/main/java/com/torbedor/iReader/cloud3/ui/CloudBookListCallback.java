/*
 * Receives the cloud book list result. On success it closes the progress dialog and, if the view
 * is still attached, posts an ApplyCloudBookRunnable to the view's handler so the data is applied
 * on that thread.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cloud3.vo.CloudDataCallback;
import com.torbedor.read.school.R;

import java.util.ArrayList;

class CloudBookListCallback implements CloudDataCallback {

    final CloudBookPresenter presenter;

    CloudBookListCallback(CloudBookPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(final ArrayList list) {
        // The dialog is closed before the attachment check, so it also closes when the view has
        // gone.
        APP.hideProgressDialog();
        if (presenter.isViewAttached()) {
            presenter.getView().getHandler().post(new ApplyCloudBookRunnable(this, list));
        }
    }

    /**
     * On any error code, the network error toast is shown and the dialog is closed. Nothing is
     * applied to the presenter.
     */
    @Override
    public void onError(int code) {
        APP.showToast(R.string.tip_net_error);
        APP.hideProgressDialog();
    }
}
