/*
 * Handles taps in the result list. Positions at or beyond the attached adapter's count return
 * early.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;
import android.widget.AdapterView;

class BookListSearchItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityBookListChannelSearch activity;

	BookListSearchItemClickListener(ActivityBookListChannelSearch searchActivity)
	{
		activity = searchActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// getCount comes from the adapter actually attached to the ListView, so the bound matches
		// what is displayed.
		int count = activity.resultListView.getAdapter().getCount();
		if (position >= count) {
			return;
		}
	}
}
