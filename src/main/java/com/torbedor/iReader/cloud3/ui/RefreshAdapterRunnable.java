/*
 * Redraws the fragment's current list adapter. AddBookshelfCallback posts it for position code 1.
 */
package com.torbedor.iReader.cloud3.ui;

class RefreshAdapterRunnable implements Runnable {

    final AddBookshelfCallback callback;

    RefreshAdapterRunnable(AddBookshelfCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.getCurrentAdapter().notifyDataSetChanged();
    }
}
