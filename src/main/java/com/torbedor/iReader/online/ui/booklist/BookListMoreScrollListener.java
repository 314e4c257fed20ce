/*
 * Asks for the next page of the channel "more" list whenever the last row is visible.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.widget.AbsListView;

class BookListMoreScrollListener implements AbsListView.OnScrollListener {
	final ActivityBookListChannelMore activity;

	BookListMoreScrollListener(ActivityBookListChannelMore moreActivity)
	{
		activity = moreActivity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Example: first 10 plus 5 visible equals 15 total. This listener applies no guard of its
		// own, so it calls loadMore on every scroll event that meets the equality. With an empty
		// list, 0 + 0 == 0 also matches.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			activity.loadMore();
		}
	}
}
