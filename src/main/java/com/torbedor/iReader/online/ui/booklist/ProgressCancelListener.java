/*
 * Cancel callback with an empty handler: a cancel changes no state of the held activity.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.app.APP;

class ProgressCancelListener implements APP.CancelCallback {

	final ActivityMyBookList activity;

	ProgressCancelListener(ActivityMyBookList activity) {

		this.activity = activity;
	}

	@Override
	public void onCancel(Object callbackData) {

	}
}
