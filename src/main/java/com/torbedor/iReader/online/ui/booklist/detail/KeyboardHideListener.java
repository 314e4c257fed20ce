/*
 * Scroll listener for the book list. When the list reports a keyboard dismissal, it hides the soft
 * keyboard using the app context and the list view.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.UiUtil;

class KeyboardHideListener implements ViewLoadMore.ScrollListener {

    final ActivityDetailEdit detailEdit;

    KeyboardHideListener(ActivityDetailEdit activityDetailEdit)
	{
		detailEdit = activityDetailEdit;
	}

	@Override
	public void onKeyboardDismiss()
	{
		UiUtil.hideVirtualKeyboard(APP.getAppContext(), detailEdit.listView);
	}
}
