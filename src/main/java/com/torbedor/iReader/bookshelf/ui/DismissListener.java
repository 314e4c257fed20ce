package com.torbedor.iReader.bookshelf.ui;

import android.content.DialogInterface;

import com.android.internal.util.Predicate;

class DismissListener implements DialogInterface.OnDismissListener {
    final BookShelfFragment fragment;

    DismissListener(BookShelfFragment fragment) {
        this.fragment=fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the loading flag however the dialog goes away.
        fragment.isLoading = false;
    }
}
