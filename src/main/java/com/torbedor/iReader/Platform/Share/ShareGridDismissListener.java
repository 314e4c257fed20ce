/*
 * When the share grid dialog is dismissed, closes the navigation bar through SystemBarUtil, but
 * only if its activity is an Activity_BookBrowser_TXT; otherwise, including a null activity,
 * nothing happens.
 */
package com.torbedor.iReader.Platform.Share;

import android.content.DialogInterface;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

class ShareGridDismissListener implements DialogInterface.OnDismissListener {
    final ShareGridDialog owner;

    ShareGridDismissListener(ShareGridDialog owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        if (this.owner.activity != null && (this.owner.activity instanceof Activity_BookBrowser_TXT)) {
            SystemBarUtil.closeNavigationBar(this.owner.activity);
        }
    }
}
