/*
 * Switches the search list footer from loading to retry: it stops the animation, hides the
 * loadMore view and shows retryView. A visible retryView also stops the scroll listener from
 * loading more on its own.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.read.school.R;

class BookListSearchStopLoadingRunnable implements Runnable {
	final ActivityBookListChannelSearch activity;

	BookListSearchStopLoadingRunnable(ActivityBookListChannelSearch searchActivity)
	{
		activity = searchActivity;
	}

	@Override
	public void run()
	{
		activity.loadingAnimation.stop();
		activity.footerView.findViewById(R.id.loadMore).setVisibility(View.GONE);
		activity.retryView.setVisibility(View.VISIBLE);
	}
}
