/*
 * Error handling for creation from a list row: codes 31213 to 31220 pass the message and the row
 * position to onFolderCreated, and other errors are shown as a toast. Success does nothing here.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.app.APP;

class ItemCreateCallback implements ActivityBookListCreater.CreateCallback {
    final int position;
    final BookListItemClickListener parent;

    ItemCreateCallback(BookListItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int error, String msg) {
        if (error >= 31213 && error <= 31220) {
            parent.creater.onFolderCreated(msg, position);
        } else {
            APP.showToast(msg);
        }
    }
}
