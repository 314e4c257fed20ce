/*
 * Passes each click on to the layout's menu click listener as read at click time, doing nothing
 * while that listener is null.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

class BottomLayoutClickListener implements View.OnClickListener {
    final BottomEditLayout layout;

    BottomLayoutClickListener(BottomEditLayout layout) {
        this.layout=layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.menuClickListener != null)
            layout.menuClickListener.onMenuClick(v);
    }
}
