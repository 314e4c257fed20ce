/*
 * Footer tap for list type 1. It disables the footer against repeat taps, shows the loading
 * indicator and text, sets the loading flag, then asks the activity for the next page.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.read.school.R;

class FirstTypeLoadMoreClickListener implements View.OnClickListener {

	final ActivityMyBookList activity;

	FirstTypeLoadMoreClickListener(ActivityMyBookList activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		activity.firstFooter.setEnabled(false);
		activity.firstLoadingView.setVisibility(View.VISIBLE);
		activity.firstLoadingText.setText(activity.getResources().getString(R.string.dealing_tip));
		activity.firstLoading = true;
		activity.loadMoreBooks(1);
	}
}
