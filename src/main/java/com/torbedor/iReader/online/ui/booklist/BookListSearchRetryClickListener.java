package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.android.internal.util.Predicate;

class BookListSearchRetryClickListener implements View.OnClickListener {
	final ActivityBookListChannelSearch activity;

	BookListSearchRetryClickListener(ActivityBookListChannelSearch searchActivity)
	{
		activity = searchActivity;
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Repeats the stored keyword and search type, not the current edit box text.
		activity.search(activity.keyword, activity.searchType);
	}
}
