/*
 * Removes one entry from the search history when its delete control is tapped. The control's tag
 * holds the Integer passed to removeHistory. The history is then re-read into the activity, the
 * clear-all row is shown or hidden by the new size, and the adapter is refreshed.
 */
package com.torbedor.iReader.online.ui.booklist;

import booklist.BookListSearchService;

import android.view.View;

class BookListHistoryRemoveClickListener implements View.OnClickListener {
	final ActivityBookListChannelSearch.BookListSearchHistoryAdapter adapter;

	BookListHistoryRemoveClickListener(ActivityBookListChannelSearch.BookListSearchHistoryAdapter historyAdapter)
	{
		adapter = historyAdapter;
	}

	@Override
	public void onClick(View view)
	{
		// Unboxing requires every delete view to carry an Integer tag; a null tag would throw
		// NullPointerException here.
		int tag = (Integer) view.getTag();
		BookListSearchService.getInstance().removeHistory(tag);
		adapter.activity.historyList = BookListSearchService.getInstance().getHistory();
		if (adapter.activity.historyList.size() > 0) {
			adapter.activity.clearHistoryView.setVisibility(View.VISIBLE);
		} else {
			adapter.activity.clearHistoryView.setVisibility(View.GONE);
		}
		// The adapter is notified only after the activity's list reference has been replaced, so
		// it is refreshed against the updated history.
		adapter.notifyDataSetChanged();
	}
}
