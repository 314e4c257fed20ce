/*
 * Forwards a click on the toolbar action to the fragment, which selects all books using its
 * toolBarMenu.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;

/**
 * actionBar按钮的点击实现
 *
 */
class ActionClickListener implements View.OnClickListener {
    final LocalBookFragment fragment;

    ActionClickListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectAllBooks(fragment.toolBarMenu);
    }
}
