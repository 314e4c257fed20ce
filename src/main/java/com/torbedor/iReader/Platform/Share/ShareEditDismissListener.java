/*
 * When the share editor is dismissed, closes the navigation bar through SystemBarUtil, but only if
 * the editor's activity is an Activity_BookBrowser_TXT; otherwise, including a null activity,
 * nothing happens.
 */
package com.torbedor.iReader.Platform.Share;

import android.content.DialogInterface;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

class ShareEditDismissListener implements DialogInterface.OnDismissListener {
    final UIShareEdit editor;

    ShareEditDismissListener(UIShareEdit editor) {
        this.editor = editor;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        if (this.editor.activity != null && (this.editor.activity instanceof Activity_BookBrowser_TXT)) {
            SystemBarUtil.closeNavigationBar(this.editor.activity);
        }
    }
}
