package com.torbedor.iReader.bookshelf.ui;

import com.android.internal.util.Predicate;

class DismissDialogRunnable implements Runnable {
    final BookShelfFragment fragment;

    DismissDialogRunnable(BookShelfFragment fragment) {
        this.fragment=fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // progressDialog must still be non-null when this posted task runs.
        fragment.progressDialog.dismissDialog();
    }
}
