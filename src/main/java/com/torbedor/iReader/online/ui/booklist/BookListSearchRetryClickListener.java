/*
 * Reruns the search with the activity's stored keyword and searchType.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class BookListSearchRetryClickListener implements View.OnClickListener {
	final ActivityBookListChannelSearch activity;

	BookListSearchRetryClickListener(ActivityBookListChannelSearch searchActivity)
	{
		activity = searchActivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.search(activity.keyword, activity.searchType);
	}
}
