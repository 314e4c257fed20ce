/*
 * Puts the channel "more" list footer into its failed state after a page request errors. It is
 * posted to the activity's handler by the network callback.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.read.school.R;

class BookListMoreErrorRunnable implements Runnable {
	final BookListMoreNetCallback callback;

	BookListMoreErrorRunnable(BookListMoreNetCallback netCallback)
	{
		callback = netCallback;
	}

	@Override
	public void run()
	{
		// Re-enabling the footer lets a tap on it start a new load. canLoadMore is set false,
		// which the load-click listener sets back to true.
		callback.activity.footerView.setEnabled(true);
		callback.activity.canLoadMore = false;
		callback.activity.footerProgress.setVisibility(View.GONE);
		callback.activity.footerText.setText(callback.activity.getResources().getString(R.string.cloud_note_error));
	}
}
