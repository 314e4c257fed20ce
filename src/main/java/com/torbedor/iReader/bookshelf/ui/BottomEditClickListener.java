/*
 * Forwards clicks to the layout's menu click listener, which is read at click time, and ignores
 * clicks while none is set.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

class BottomEditClickListener implements View.OnClickListener {
    final BottomEditLayout layout;

    BottomEditClickListener(BottomEditLayout layout) {
        this.layout=layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.menuClickListener != null)
            layout.menuClickListener.onMenuClick(v);
    }
}
