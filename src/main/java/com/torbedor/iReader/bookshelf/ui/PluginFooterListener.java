/*
 * Handles the plugin prompt for a book. A what of 1 does nothing, 11 starts the PDF plugin from
 * the current activity, and any other value opens the book with OpenMode.NONE and no source view.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;
import com.torbedor.iReader.Entrance.Plugin;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class PluginFooterListener implements IDefaultFooterListener {
    final BookShelfFragment fragment;
    final BookHolder item;

    PluginFooterListener(BookShelfFragment fragment, BookHolder item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onEvent(int what, Object msg) {
        if (what == 1) {
            return;
        }
        if (what == 11) {
            Plugin.startPluginPDF(APP.getCurrActivity());
        } else {
            fragment.openBook(item, null, BookShelfFragment.OpenMode.NONE);
        }
    }
}
