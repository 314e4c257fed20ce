/*
 * Submits the current search box text through submitSearch, the same path used by the keyboard
 * search action.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class BookListSearchSubmitClickListener implements View.OnClickListener {
	final ActivityBookListChannelSearch activity;

	BookListSearchSubmitClickListener(ActivityBookListChannelSearch searchActivity)
	{
		activity = searchActivity;
	}

	@Override
	public void onClick(View v)
	{
		String keyword = activity.searchEdit.getText().toString();
		activity.submitSearch(keyword);
	}
}
