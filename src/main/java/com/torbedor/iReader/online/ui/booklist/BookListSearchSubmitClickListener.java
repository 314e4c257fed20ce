package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.android.internal.util.Predicate;

class BookListSearchSubmitClickListener implements View.OnClickListener {
	final ActivityBookListChannelSearch activity;

	BookListSearchSubmitClickListener(ActivityBookListChannelSearch searchActivity)
	{
		activity = searchActivity;
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Submits the current edit box text through the same path as the keyboard search action.
		String keyword = activity.searchEdit.getText().toString();
		activity.submitSearch(keyword);
	}
}
