/*
 * Appends a fetched page of items to the fragment's list adapter, redraws the list and moves
 * pageIndex on by one.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import java.util.ArrayList;

class AdapterRefreshRunnable implements Runnable {
    final BookListDetailFragment fragment;
    final ArrayList items;

    AdapterRefreshRunnable(BookListDetailFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        // Without an adapter the page is dropped and pageIndex stays unchanged.
        if (fragment.bookListAdapter != null) {
            fragment.bookListAdapter.addItems(this.items);
            fragment.bookListAdapter.notifyDataSetChanged();
            fragment.pageIndex++;
        }
    }
}
