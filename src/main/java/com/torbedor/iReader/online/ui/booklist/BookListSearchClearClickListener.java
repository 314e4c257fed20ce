package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.android.internal.util.Predicate;

class BookListSearchClearClickListener implements View.OnClickListener {
	final ActivityBookListChannelSearch activity;

	BookListSearchClearClickListener(ActivityBookListChannelSearch searchActivity)
	{
		activity = searchActivity;
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public void onClick(View view)
	{
		// Setting empty text fires BookListSearchTextWatcher, which switches the list back to
		// history.
		activity.searchEdit.setText("");
	}
}
