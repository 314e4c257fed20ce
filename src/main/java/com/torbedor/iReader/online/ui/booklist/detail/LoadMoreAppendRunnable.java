/*
 * Completes a successful load-more: it adds the new page's item count to the loaded count and
 * clears isRefreshing, so LoadMoreListener can send the next request.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import java.util.ArrayList;

class LoadMoreAppendRunnable implements Runnable {
    final MoreListResponseCallback outer;
    final ArrayList items;

    LoadMoreAppendRunnable(MoreListResponseCallback outer, ArrayList items) {
        this.outer = outer;
        this.items = items;
    }

    @Override
    public void run() {
        outer.outer.fragment.addLoadedCount(items.size());
        outer.outer.fragment.isRefreshing = false;
    }
}
