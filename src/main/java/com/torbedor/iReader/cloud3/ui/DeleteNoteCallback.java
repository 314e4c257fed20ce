/*
 * Handles the server reply to a note deletion. On success it removes the matching local highlight
 * from the database. If the view is attached, it then updates the presenter's refresh state and
 * animates the item away.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cloud3.vo.CloudDataCallback;
import com.torbedor.read.school.R;

import java.util.ArrayList;

class DeleteNoteCallback implements CloudDataCallback {

    final DeleteNoteListener listener;

    DeleteNoteCallback(DeleteNoteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ArrayList arrayList) {
        // The local record is removed even when the view is detached. A note with no local copy
        // only skips this step.
        BookHighLight local = listener.presenter.localOf(listener.highLight);
        if (local != null) {
            DBAdapter.getInstance().deleteHighLight(local.id);
        }
        if (listener.presenter.isViewAttached()) {
            APP.showToast(R.string.delete_bookNote_SUCC);
            // Each successful delete sets needRefresh and adds one to deleteCount, so three
            // deletions leave deleteCount three higher.
            listener.presenter.needRefresh = true;
            listener.presenter.deleteCount++;
            listener.presenter.getView().deleteItemWithAnimation(listener.highLight);
            APP.hideProgressDialog();
        }
    }

    /**
     * On failure nothing local is touched. The user sees the network error toast.
     */
    @Override
    public void onError(int code) {
        APP.showToast(R.string.tip_net_error);
        APP.hideProgressDialog();
    }
}
