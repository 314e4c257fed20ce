/*
 * Closes the reader when the chapter payment flow is cancelled, but only for books that are not
 * local; local books stay open.
 */
package com.torbedor.iReader.read.ui;

import chapfee.ChapterPayManager.CancelableCallback;

class BookBrowserCancelListener extends CancelableCallback {
	final BookBrowserFragment fragment;

	BookBrowserCancelListener(BookBrowserFragment ref) {
		fragment = ref;
	}

	@Override
	public void onCancel(Object obj) {
		super.onCancel(obj);
		if (!fragment.isLocalBook)
			fragment.finish();
	}
}
