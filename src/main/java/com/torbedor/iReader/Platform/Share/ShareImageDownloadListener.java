/*
 * Receives events for the ShareBottomDialog picture download. On message type 7 it hides the
 * progress dialog and sets the dialog's imagePath only if the file now exists, otherwise showing
 * the share failure toast; on type 0 it hides the progress dialog and shows the same toast; other
 * types are ignored.
 */
package com.torbedor.iReader.Platform.Share;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.read.school.R;

class ShareImageDownloadListener implements HttpEventListener {
    final ShareBottomDialog owner;
    final String path;

    ShareImageDownloadListener(ShareBottomDialog owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override // com.torbedor.net.HttpEventListener
    public void onHttpEvent(HttpEvent httpEvent, int msgType, Object obj) {
        if (msgType == 7) {
            APP.hideProgressDialog();
            if (!FILE.isExist(this.path)) {
                APP.showToast(R.string.share_fail);
                return;
            }
            this.owner.imagePath = this.path;
        } else if (msgType == 0) {
            APP.hideProgressDialog();
            APP.showToast(R.string.share_fail);
        }
    }
}
