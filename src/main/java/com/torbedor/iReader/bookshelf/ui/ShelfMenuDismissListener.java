/*
 * Clears the fragment's sortMenuDialog reference when the sort menu closes. ShelfMenuKeyListener
 * and SortMenuClickListener then see null and skip their dismiss calls.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.DialogInterface;

class ShelfMenuDismissListener implements DialogInterface.OnDismissListener {
    final BookShelfFragment fragment;

    ShelfMenuDismissListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dia) {
        this.fragment.sortMenuDialog = null;
    }
}
