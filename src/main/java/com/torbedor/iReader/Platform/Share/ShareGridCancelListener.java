/*
 * When the share grid dialog is cancelled and its activity is an Activity_BookBrowser_TXT, closes
 * that activity's navigation bar through SystemBarUtil; for any other activity, or a null one, it
 * does nothing.
 */
package com.torbedor.iReader.Platform.Share;

import android.content.DialogInterface;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

class ShareGridCancelListener implements DialogInterface.OnCancelListener {
    final ShareGridDialog owner;

    ShareGridCancelListener(ShareGridDialog owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        if (this.owner.activity != null && (this.owner.activity instanceof Activity_BookBrowser_TXT)) {
            SystemBarUtil.closeNavigationBar(this.owner.activity);
        }
    }
}
