/*
 * When the share editor is cancelled and its activity is an Activity_BookBrowser_TXT, closes that
 * activity's navigation bar through SystemBarUtil; for any other activity, or a null one, it does
 * nothing.
 */
package com.torbedor.iReader.Platform.Share;

import android.content.DialogInterface;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

class ShareEditCancelListener implements DialogInterface.OnCancelListener {
    final UIShareEdit editor;

    ShareEditCancelListener(UIShareEdit editor) {
        this.editor = editor;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        if (this.editor.activity != null && (this.editor.activity instanceof Activity_BookBrowser_TXT)) {
            SystemBarUtil.closeNavigationBar(this.editor.activity);
        }
    }
}
