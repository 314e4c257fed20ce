/*
 * Cancel hook for a shelf progress dialog. A message equal to sLock cancels any running delete
 * task. The fragment's task reference is cleared whatever the message.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.app.APP;

class ShelfCancelListener implements APP.CancelCallback {
    final BookShelfFragment fragment;

    ShelfCancelListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Object msg) {
        if (msg.equals(BookShelfFragment.sLock)) {
            if (fragment.deleteTask != null) {
                fragment.deleteTask.cancel();
            }
        }
        fragment.deleteTask = null;
    }
}
