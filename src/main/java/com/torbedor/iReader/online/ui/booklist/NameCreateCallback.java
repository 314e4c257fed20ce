/*
 * Handles the result of creating from the name dialog. On success it removes the submit listener,
 * hides the keyboard and dismisses the dialog. Codes 31213 to 31220 are shown in the dialog's own
 * prompt view, and others as a toast.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.UiUtil;

class NameCreateCallback implements ActivityBookListCreater.CreateCallback {
    final NameDialogCallback parent;

    NameCreateCallback(NameDialogCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.dialogView.setListener(null);
        UiUtil.hideVirtualKeyboard(APP.getAppContext(), parent.dialogView.getSubmitView());
        parent.dialog.dismiss();
    }

    @Override
    public void onError(int error, String msg) {
        if (error >= 31213 && error <= 31220) {
            parent.parent.parent.creater.showCreateError(parent.dialogView.getFilterPromptView(), msg);
        } else {
            APP.showToast(msg);
        }
    }
}
