/*
 * When the add menu dialog closes, clears the fragment's menuHelper and addMenuDialog. After that,
 * SecondaryMenuKeyListener's null check makes it stop dismissing.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.DialogInterface;

class SecondaryDialogDismissListener implements DialogInterface.OnDismissListener {
    final BookShelfFragment fragment;

    SecondaryDialogDismissListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dia) {
        this.fragment.menuHelper = null;
        this.fragment.addMenuDialog = null;
    }
}
