package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.android.internal.util.Predicate;

class BookListSearchFooterClickListener implements View.OnClickListener {
	final ActivityBookListChannelSearch activity;

	BookListSearchFooterClickListener(ActivityBookListChannelSearch searchActivity)
	{
		activity = searchActivity;
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public void onClick(View view)
	{
		// Only taps on the retry view resume paging. Any other view passed in is ignored.
		if (view == activity.retryView) {
			activity.loadNextPage();
		}
	}
}
