/*
 * Adds one loaded page to the adapter and moves on to the next page index.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import java.util.ArrayList;

class LoadMoreDataRunnable implements Runnable {

    final AbsActivityDetailLoadMore loadMore;
    final ArrayList items;

    LoadMoreDataRunnable(AbsActivityDetailLoadMore more, ArrayList list) {
        this.loadMore = more;
        this.items = list;
    }

    @Override
    public void run() {
        // The field keeps only the latest page while the adapter accumulates all pages, and the
        // index advances even when the page is empty.
        loadMore.items = items;
        loadMore.adapter.appendItems(loadMore.items);
        loadMore.adapter.notifyDataSetChanged();
        loadMore.pageIndex++;
    }
}
