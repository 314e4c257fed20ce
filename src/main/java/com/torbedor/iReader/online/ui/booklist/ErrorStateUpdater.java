/*
 * Resets the loading UI of list type 1 or 2, taken from the callback, after a failed book-list
 * request; other types change nothing.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.read.school.R;

class ErrorStateUpdater implements Runnable {

	final TypedBookListCallback parent;

	ErrorStateUpdater(TypedBookListCallback parent) {

		this.parent = parent;
	}

	@Override
	public void run() {

		if (parent.type == 2) {
			parent.activity.secondRefresh.setRefreshing(false);

			// Re-enabling the footer undoes the disable done by the load-more click listener, so a
			// tap can retry; the footer text shows the error string.
			parent.activity.secondFooter.setEnabled(true);
			parent.activity.secondLoading = false;
			parent.activity.secondLoadingView.setVisibility(View.GONE);
			parent.activity.secondLoadingText.setText(parent.activity.getResources().getString(
					R.string.cloud_note_error));

			// With no items yet, the full error view replaces the list. With items already loaded,
			// the list stays and only the footer shows the error.
			if (parent.activity.secondItems.size() == 0) {
				parent.activity.secondErrorView.setVisibility(View.VISIBLE);
				parent.activity.secondRefresh.setVisibility(View.INVISIBLE);
			} else {
				parent.activity.secondErrorView.setVisibility(View.INVISIBLE);
				parent.activity.secondRefresh.setVisibility(View.VISIBLE);
			}
			// The empty view is hidden in both cases, so it is not shown alongside the error
			// state.
			parent.activity.secondEmptyView.setVisibility(View.INVISIBLE);
		} else if (parent.type == 1) {
			parent.activity.firstRefresh.setRefreshing(false);

			parent.activity.firstFooter.setEnabled(true);
			parent.activity.firstLoading = false;
			parent.activity.firstLoadingView.setVisibility(View.GONE);
			parent.activity.firstLoadingText.setText(parent.activity.getResources().getString(
					R.string.cloud_note_error));

			if (parent.activity.firstItems.size() == 0) {
				parent.activity.firstErrorView.setVisibility(View.VISIBLE);
				parent.activity.firstRefresh.setVisibility(View.INVISIBLE);
			} else {
				parent.activity.firstErrorView.setVisibility(View.INVISIBLE);
				parent.activity.firstRefresh.setVisibility(View.VISIBLE);
			}
			parent.activity.firstEmptyView.setVisibility(View.INVISIBLE);
		}
	}
}
