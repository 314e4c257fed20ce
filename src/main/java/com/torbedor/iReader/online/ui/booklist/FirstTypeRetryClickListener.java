/*
 * Retry tap for list type 1. When Device.getNetType() returns -1, it shows a no-network toast and
 * stops; otherwise it reloads the type 1 list.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.read.school.R;

class FirstTypeRetryClickListener implements View.OnClickListener {

	final ActivityMyBookList activity;

	FirstTypeRetryClickListener(ActivityMyBookList activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		if (Device.getNetType() == -1) {
			APP.showToast(R.string.booklist_nonet_toast);
			return;
		}

		activity.reloadBooks(1);
	}
}
