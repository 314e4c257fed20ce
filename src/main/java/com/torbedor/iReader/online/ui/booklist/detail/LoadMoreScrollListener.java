/*
 * Starts a load-more request when scrolling stops with the last data row in view and the list has
 * a footer.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.widget.AbsListView;

import com.torbedor.iReader.tools.LOG;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final AbsActivityDetailLoadMore loadMore;
    private int lastVisibleItem;

    LoadMoreScrollListener(AbsActivityDetailLoadMore more) {
        this.loadMore = more;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LOG.I("LOG", "onScrollStateChanged:" + scrollState);
        // Both conditions are checked only when scrolling comes to rest, so a fling past the end
        // triggers one load instead of one per frame.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == loadMore.adapter.getCount() - 1) {
            // 触发加载更多的条件是:要有底部View
            if (loadMore.listView.getFooterViewsCount() > 0) {
                AbsActivityDetailLoadMore.startLoadMore(loadMore);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The extra minus one steps back over the footer row. For example, a first visible row of
        // 10 with 6 rows visible gives 14, which matches the last index of a 15-item adapter.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1 - 1;
    }
}
