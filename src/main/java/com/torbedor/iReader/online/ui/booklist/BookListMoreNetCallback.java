/*
 * Receives HTTP events for the channel "more" page requests.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.net.NetCallback;

class BookListMoreNetCallback implements NetCallback {
	final ActivityBookListChannelMore activity;

	BookListMoreNetCallback(ActivityBookListChannelMore moreActivity)
	{
		activity = moreActivity;
	}

	@Override
	public void onHttpEvent(int errorCode, Object msg)
	{
		// Code 0 posts the footer error state to the UI handler. Code 5 passes the response body
		// to parseResponse on the calling thread. Any other code, and a null body, is ignored.
		if (errorCode == 0) {
			activity.getHandler().post(new BookListMoreErrorRunnable(this));
		} else if (errorCode == 5) {
			if (msg == null) {
				return;
			}
			// The cast assumes the body arrives as a String and throws ClassCastException
			// otherwise.
			String response = (String) msg;
			activity.parseResponse(response);
		}
	}
}
