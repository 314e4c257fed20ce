/*
 * Clears the fragment's loading flag whenever the dialog it is attached to is dismissed, whether
 * by the user or by code.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final BookShelfFragment fragment;

    DismissListener(BookShelfFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.isLoading = false;
    }
}
