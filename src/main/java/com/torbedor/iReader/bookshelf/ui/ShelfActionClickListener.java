package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import com.android.internal.util.Predicate;

/**
 * Any click selects all books for batch actions.
 */
class ShelfActionClickListener implements View.OnClickListener {
    final BookShelfFragment fragment;

    ShelfActionClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
        // Never runs; keeps a class reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        this.fragment.toggleSelectAll();
    }
}
