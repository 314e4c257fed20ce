/*
 * Handles the "clear history" tap on the book-list search screen. It clears the shared search
 * service's history, then reads the list back from the service and stores it on the activity. It
 * notifies the history adapter and sets the clear row's visibility from the real size of that
 * list.
 */
package com.torbedor.iReader.online.ui.booklist;

import booklist.BookListSearchService;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class BookListHistoryClearClickListener implements View.OnClickListener {
	final ActivityBookListChannelSearch activity;

	BookListHistoryClearClickListener(ActivityBookListChannelSearch searchActivity)
	{
		activity = searchActivity;
	}

	@Override
	public void onClick(View v)
	{
		BookListSearchService.getInstance().clearHistory();
		// The list is read back rather than assumed empty, so the visibility check below reflects
		// what the service actually kept.
		activity.historyList = BookListSearchService.getInstance().getHistory();
		activity.historyAdapter.notifyDataSetChanged();
		if (activity.historyList.size() > 0) {
			activity.clearHistoryView.setVisibility(View.VISIBLE);
		} else {
			activity.clearHistoryView.setVisibility(View.GONE);
			// The analytics event is sent only when the history really ended up empty.
			BEvent.event("bklist_historyClear");
		}
	}
}
