/*
 * Adds a page's item count to the loaded total and decides whether more items remain to be loaded.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class LoadMoreProgressRunnable implements Runnable {

    final AbsActivityDetailLoadMore loadMore;
    final int delta;

    LoadMoreProgressRunnable(AbsActivityDetailLoadMore more, int i) {
        this.loadMore = more;
        this.delta = i;
    }

    @Override
    public void run() {
        loadMore.loadedCount += delta;
        // For example, 20 loaded plus a delta of 10 against a total of 30 reaches 30, so loading
        // stops and onAllLoaded runs.
        if (loadMore.loadedCount < loadMore.totalCount) {
            loadMore.loading = true;
        } else {
            loadMore.loading = false;
            loadMore.onAllLoaded();
        }
    }
}
