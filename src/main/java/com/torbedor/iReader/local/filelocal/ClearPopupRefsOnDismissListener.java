/*
 * On dismissal, nulls the fragment's sort dialog and sort menu references, so the fragment no
 * longer holds the dismissed dialog or its menu.
 */
package com.torbedor.iReader.local.filelocal;

import android.content.DialogInterface;

class ClearPopupRefsOnDismissListener implements DialogInterface.OnDismissListener {
    final LocalBookFragment fragment;

    ClearPopupRefsOnDismissListener(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        fragment.sortDialog = null;
        fragment.sortMenu = null;
    }
}
