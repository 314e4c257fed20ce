/*
 * Asks for the next type 1 page on every scroll event where the last row is visible. For example,
 * first 5 plus 6 visible equals total 11. An empty list (0 + 0 = 0) matches too.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.widget.AbsListView;

class FirstTypeLoadMoreScrollListener implements AbsListView.OnScrollListener {

	final ActivityMyBookList activity;

	FirstTypeLoadMoreScrollListener(ActivityMyBookList activity) {

		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int total) {

		if (firstVisibleItem + visibleItemCount == total)
			activity.loadMoreBooks(1);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
