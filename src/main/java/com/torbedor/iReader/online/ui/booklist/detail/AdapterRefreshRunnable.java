package com.torbedor.iReader.online.ui.booklist.detail;

import com.android.internal.util.Predicate;

import java.util.ArrayList;

/**
 * Appends a page to the adapter. pageIndex advances only when an adapter exists; otherwise the
 * page counter stays put.
 */
class AdapterRefreshRunnable implements Runnable {
    final BookListDetailFragment fragment;
    final ArrayList items;

    AdapterRefreshRunnable(BookListDetailFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        if (fragment.bookListAdapter != null) {
            fragment.bookListAdapter.addItems(this.items);
            fragment.bookListAdapter.notifyDataSetChanged();
            fragment.pageIndex++;
        }
    }
}
