/*
 * Reloads the next search page, but only when the tapped footer view is the activity's retryView.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class BookListSearchFooterClickListener implements View.OnClickListener {
	final ActivityBookListChannelSearch activity;

	BookListSearchFooterClickListener(ActivityBookListChannelSearch searchActivity)
	{
		activity = searchActivity;
	}

	@Override
	public void onClick(View view)
	{
		if (view == activity.retryView) {
			activity.loadNextPage();
		}
	}
}
