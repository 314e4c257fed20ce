/*
 * Loads the next search page automatically when the user scrolls to the end of the results.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;
import android.widget.AbsListView;

class BookListSearchScrollListener implements AbsListView.OnScrollListener {
	final ActivityBookListChannelSearch activity;

	BookListSearchScrollListener(ActivityBookListChannelSearch searchActivity)
	{
		activity = searchActivity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// All of these must hold: the last row is visible (e.g. 12 + 8 == 20), the list is not
		// empty, more pages exist, no load is running, and retryView is hidden. So after an error,
		// more loading waits for an explicit retry.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0 && activity.hasMore && !activity.isLoading && activity.retryView.getVisibility() == View.GONE) {
			// The selection is moved to the last visible row before the next page is requested.
			activity.resultListView.setSelection(activity.resultListView.getLastVisiblePosition());
			activity.loadNextPage();
		}
	}
}
