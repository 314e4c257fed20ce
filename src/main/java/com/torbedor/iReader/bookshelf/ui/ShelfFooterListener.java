/*
 * Handles the delete dialog's buttons. Only what 11 starts the delete, and its flag is true only
 * when the message is Boolean.TRUE, so null gives false.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class ShelfFooterListener implements IDefaultFooterListener {
    final BookShelfFragment fragment;

    ShelfFooterListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int what, Object msg) {
        boolean isOK = what == 11;
        if (isOK) {
            fragment.startDelete(Boolean.TRUE.equals(msg));
        }
    }
}
