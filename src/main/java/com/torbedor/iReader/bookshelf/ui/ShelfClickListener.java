/*
 * Forwards clicks to the fragment's onDigestClick. Any click for which Util.inQuickClick returns
 * true is dropped.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import com.torbedor.iReader.tools.Util;

class ShelfClickListener implements View.OnClickListener {
    final BookShelfFragment fragment;

    ShelfClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (Util.inQuickClick()) {
            return;
        }
        fragment.onDigestClick(view);
    }
}
