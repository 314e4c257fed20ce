package com.torbedor.iReader.local.filelocal;

import android.view.View;

import com.android.internal.util.Predicate;

/**
 * actionBar按钮的点击实现
 *
 */
class ActionClickListener implements View.OnClickListener {
    final LocalBookFragment fragment;

    ActionClickListener(LocalBookFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Passes the fragment's toolbarTitle to selectAllBooks on every click.
        fragment.selectAllBooks(fragment.toolBarMenu);
    }
}
