/*
 * Ends shelf editing through finishEdit on any title bar menu click, whichever view was clicked.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import com.torbedor.iReader.ui.view.widget.titlebar.Menu;

class ShelfMenuClickListener implements Menu.ClickListener {
    final BookShelfFragment fragment;

    ShelfMenuClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuClick(View view) {
        this.fragment.finishEdit();
    }
}
