/*
 * On click, sends empty message 910041 to the fragment's handler. The resulting work runs later in
 * that handler's message loop, not inside the click callback.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

class ShelfMessageClickListener implements View.OnClickListener {
    final BookShelfFragment fragment;

    ShelfMessageClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getHandler().sendEmptyMessage(910041);
    }
}
