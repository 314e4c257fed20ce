/*
 * Handles the reply for loading a book list detail. Only request id 5 with a non-null body is
 * parsed and the UI refreshed; other replies are ignored.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.net.NetCallback;

class EditDetailLoadCallback implements NetCallback {

    final ActivityDetailEdit detailEdit;

    EditDetailLoadCallback(ActivityDetailEdit activityDetailEdit) {
        this.detailEdit = activityDetailEdit;
    }

	@Override
	public void onResponse(int reqID, Object object)
	{
		if (reqID == 5 && object != null)
		{
			String text = (String) object;
			detailEdit.parseBookListDetail(text);
			detailEdit.refreshUi();
		}
	}
}
