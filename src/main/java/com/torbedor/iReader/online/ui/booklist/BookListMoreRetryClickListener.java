/*
 * Retries a failed channel "more" load. When Device.getNetType returns -1 it shows the
 * booklist_nonet_toast message and returns without retrying; otherwise it calls retryLoad.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.read.school.R;

class BookListMoreRetryClickListener implements View.OnClickListener {
	final ActivityBookListChannelMore activity;

	BookListMoreRetryClickListener(ActivityBookListChannelMore moreActivity)
	{
		activity = moreActivity;
	}

	@Override
	public void onClick(View v)
	{
		if (Device.getNetType() == -1) {
			APP.showToast(R.string.booklist_nonet_toast);
			return;
		}
		activity.retryLoad();
	}
}
