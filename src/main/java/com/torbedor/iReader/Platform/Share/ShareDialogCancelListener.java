/*
 * Hides the navigation bar again when the share dialog is canceled over Activity_BookBrowser_TXT.
 * Any other attached activity is left unchanged.
 */
package com.torbedor.iReader.Platform.Share;

import android.content.DialogInterface;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

class ShareDialogCancelListener implements DialogInterface.OnCancelListener {
    final ShareDialog dialog;

    ShareDialogCancelListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.dialog.activity != null)
            if (this.dialog.activity instanceof Activity_BookBrowser_TXT) {
                SystemBarUtil.closeNavigationBar(this.dialog.activity);
            }
    }
}
