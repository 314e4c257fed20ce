/*
 * Calls toggleSelectAll on the fragment for any click, whichever view the listener is attached to.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

class ShelfActionClickListener implements View.OnClickListener {
    final BookShelfFragment fragment;

    ShelfActionClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.toggleSelectAll();
    }
}
