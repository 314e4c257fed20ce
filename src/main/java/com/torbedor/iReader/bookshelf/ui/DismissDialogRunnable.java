/*
 * Dismisses the fragment's progress dialog when run, so the dismissal can be posted to a handler.
 */
package com.torbedor.iReader.bookshelf.ui;

class DismissDialogRunnable implements Runnable {
    final BookShelfFragment fragment;

    DismissDialogRunnable(BookShelfFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        fragment.progressDialog.dismissDialog();
    }
}
