/*
 * Empties the search box. That fires the TextWatcher's empty-text branch, which switches the list
 * back to history.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class BookListSearchClearClickListener implements View.OnClickListener {
	final ActivityBookListChannelSearch activity;

	BookListSearchClearClickListener(ActivityBookListChannelSearch searchActivity)
	{
		activity = searchActivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.searchEdit.setText("");
	}
}
