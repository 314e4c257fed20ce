/*
 * Handles events of an image download made before a share. On message type 7 it hides the progress
 * dialog and, if the downloaded file exists, points the request's mImageURL at it and calls
 * Share.onShare with the request's own mEnum. On type 0 it hides the dialog, shows the failure
 * toast and, when the status object is a ShareErrorListener, reports error 2. Other types do
 * nothing.
 */
package com.torbedor.iReader.Platform.Share;

import android.app.Activity;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.read.school.R;

class ShareImageLoadListener implements HttpEventListener {
    final Activity activity;
    final String path;
    final MessageReqImage req;
    final IShareStatus status;
    final Share share;

    ShareImageLoadListener(Share share, String path, MessageReqImage req, Activity activity, IShareStatus status) {
        this.share = share;
        this.path = path;
        this.req = req;
        this.activity = activity;
        this.status = status;
    }

    @Override // com.torbedor.net.HttpEventListener
    public void onHttpEvent(HttpEvent event, int msgType, Object obj) {
        if (msgType == 7) {
            APP.hideProgressDialog();
            if (!FILE.isExist(this.path)) {
                APP.showToast(R.string.share_fail);
                return;
            }
            this.req.mImageURL = this.path;
            this.share.onShare(this.activity, this.req.mEnum, this.req, this.status);
        } else if (msgType == 0) {
            APP.hideProgressDialog();
            APP.showToast(R.string.share_fail);
            if (this.status instanceof ShareErrorListener) {
                ((ShareErrorListener) this.status).onError(2);
            }
        }
    }
}
