package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import com.android.internal.util.Predicate;

/**
 * Delegates to the fragment's handler by message code.
 */
class ShelfMessageClickListener implements View.OnClickListener {
    final BookShelfFragment fragment;

    ShelfMessageClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
        // Never runs; keeps a class reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The fragment's handler must handle this code; it carries no arguments.
        this.fragment.getHandler().sendEmptyMessage(910041);
    }
}
