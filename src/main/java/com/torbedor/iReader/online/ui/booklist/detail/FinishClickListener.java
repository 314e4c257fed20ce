package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

import com.android.internal.util.Predicate;

/**
 * Closes the fragment through finish, whichever view was clicked.
 */
class FinishClickListener implements View.OnClickListener {
    final BookListDetailFragment fragment;

    FinishClickListener(BookListDetailFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }

}
