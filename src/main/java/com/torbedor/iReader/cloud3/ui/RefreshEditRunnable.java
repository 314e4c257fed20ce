/*
 * Hands the fragment's current adapter to CloudFragment.applyEditAdapter. AddBookshelfCallback
 * posts it after a successful add to the shelf.
 */
package com.torbedor.iReader.cloud3.ui;

class RefreshEditRunnable implements Runnable {

    final AddBookshelfCallback callback;

    RefreshEditRunnable(AddBookshelfCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CloudFragment.applyEditAdapter(callback.fragment, callback.fragment.getCurrentAdapter());
    }
}
