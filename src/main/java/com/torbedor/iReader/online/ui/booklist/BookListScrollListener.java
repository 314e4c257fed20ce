/*
 * Triggers loading of the next page of books on the add-book screen. It fires when the list comes
 * to rest at its last book while a footer is attached, no load is running and the no-more view is
 * hidden.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;
import android.widget.AbsListView;

import com.torbedor.iReader.tools.LOG;

//列表滚动监听器
class BookListScrollListener implements AbsListView.OnScrollListener {

    /**
     * Updated on every scroll callback and read once scrolling stops.
     */
    private int lastVisiblePosition;

    final ActivityBookListAddBook activity;

    BookListScrollListener(ActivityBookListAddBook activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LOG.I("LOG", "onScrollStateChanged:" + scrollState);
        // isLoading is set before loadMoreBooks is called, so further idle events cannot start a
        // second request until the load callback clears it.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisiblePosition == activity.bookAdapter.getCount() - 1
                && activity.listView.getFooterViewsCount() > 0 && !activity.isLoading && activity.noMoreView.getVisibility() == View.GONE) {
            activity.isLoading = true;
            activity.loadMoreBooks();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, firstVisibleItem 0 and visibleItemCount 10 give 8, one below the last
        // visible row. With no header views and a single footer showing as the last row, this
        // equals the index of the last book.
        lastVisiblePosition = firstVisibleItem + visibleItemCount - 1 - 1;
    }

}
