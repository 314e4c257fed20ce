/*
 * Footer tap for list type 2. It disables the footer against repeat taps, shows the loading
 * indicator and text, sets the loading flag, then asks the activity for the next page.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.read.school.R;

class SecondTypeLoadMoreClickListener implements View.OnClickListener {

	final ActivityMyBookList activity;

	SecondTypeLoadMoreClickListener(ActivityMyBookList activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		activity.secondFooter.setEnabled(false);
		activity.secondLoadingView.setVisibility(View.VISIBLE);
		activity.secondLoadingText.setText(activity.getResources().getString(R.string.dealing_tip));
		activity.secondLoading = true;
		activity.loadMoreBooks(2);
	}
}
