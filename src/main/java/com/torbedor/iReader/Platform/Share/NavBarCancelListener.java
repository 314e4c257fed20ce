/*
 * On cancel of the share card dialog, closes the navigation bar again, but only when its activity
 * is the TXT book browser. A null or other activity is left untouched.
 */
package com.torbedor.iReader.Platform.Share;

import android.content.DialogInterface;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

class NavBarCancelListener implements DialogInterface.OnCancelListener {
    final ShareCardDialog shareDialog;

    NavBarCancelListener(ShareCardDialog dialog) {
        this.shareDialog = dialog;
    }

    public void onCancel(DialogInterface dialog) {
        if (this.shareDialog.activity != null && (this.shareDialog.activity instanceof Activity_BookBrowser_TXT)) {
            SystemBarUtil.closeNavigationBar(this.shareDialog.activity);
        }
    }
}
