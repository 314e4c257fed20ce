/*
 * Hides the navigation bar when the share dialog closes over Activity_BookBrowser_TXT. Cancelling
 * a dialog also dismisses it, so a cancel runs both this listener and ShareDialogCancelListener.
 */
package com.torbedor.iReader.Platform.Share;

import android.content.DialogInterface;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

class ShareDialogDismissListener implements DialogInterface.OnDismissListener {
    final ShareDialog dialog;

    ShareDialogDismissListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.activity != null)
            if (this.dialog.activity instanceof Activity_BookBrowser_TXT) {
                SystemBarUtil.closeNavigationBar(this.dialog.activity);
            }
    }
}
