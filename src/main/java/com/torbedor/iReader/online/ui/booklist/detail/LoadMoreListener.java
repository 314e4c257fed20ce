/*
 * Starts a request for the next page of books when the list asks for more, passing the fragment's
 * current pageIndex and a MoreListResponseCallback for the reply.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class LoadMoreListener implements ViewLoadMore.OnLoadMoreListener {
    final BookListDetailFragment fragment;

    LoadMoreListener(BookListDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Nothing is sent once canLoadMore is false or while an earlier request is still open
        // (isRefreshing).
        if (!fragment.canLoadMore) {
            return;
        } else if (fragment.isRefreshing) {
            return;
        } else {
            fragment.isRefreshing = true;
            fragment.bookListRequest.requestBooks(fragment.bookListId, fragment.pageIndex, fragment.getCanShareFlag(), new MoreListResponseCallback(this));
        }
    }
}
