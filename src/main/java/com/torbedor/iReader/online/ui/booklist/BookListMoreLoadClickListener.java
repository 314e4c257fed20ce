/*
 * Starts another page load when the footer of the channel "more" list is tapped. This reverses the
 * footer state set by the error runnable.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.read.school.R;

class BookListMoreLoadClickListener implements View.OnClickListener {
	final ActivityBookListChannelMore activity;

	BookListMoreLoadClickListener(ActivityBookListChannelMore moreActivity)
	{
		activity = moreActivity;
	}

	@Override
	public void onClick(View v)
	{
		// Disabling the footer blocks repeat taps while this request is running. canLoadMore is
		// set to true before loadMore is called.
		activity.footerView.setEnabled(false);
		activity.footerProgress.setVisibility(View.VISIBLE);
		activity.footerText.setText(activity.getResources().getString(R.string.dealing_tip));
		activity.canLoadMore = true;
		activity.loadMore();
	}
}
