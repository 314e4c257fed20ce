/*
 * Submit handler for the name dialog. It calls createFolder with the typed name first, the row's
 * original name second and the flag true, reporting through NameCreateCallback. The dialog and its
 * view are kept so that callback can close them.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.app.Dialog;

class NameDialogCallback implements BookListNameDialog.OnNameSubmitListener {
    final Dialog dialog;
    final BookListNameDialog dialogView;
    final String name;
    final AutoCreateClickListener parent;

    NameDialogCallback(AutoCreateClickListener parent, String name, final BookListNameDialog dialogView, final Dialog dialog) {
        this.parent = parent;
        this.name = name;
        this.dialogView = dialogView;
        this.dialog = dialog;
    }

    @Override
    public void onSubmit(String listName) {
        parent.parent.creater.createFolder(listName, name, true, new NameCreateCallback(this));
    }
}
