/*
 * On dismissal, nulls the fragment's title menu and title dialog references, so
 * MenuKeyDismissListener's null check then finds no open title dialog.
 */
package com.torbedor.iReader.local.filelocal;

import android.content.DialogInterface;

class ClearDialogRefsOnDismissListener implements DialogInterface.OnDismissListener {
    final LocalBookFragment fragment;

    ClearDialogRefsOnDismissListener(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        fragment.titleMenu = null;
        fragment.titleDialog = null;
    }
}
