/*
 * Turns the network result of a book-list delete request into a DeleteCallback outcome, hiding the
 * progress dialog first on each handled action.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.NetCallback;

import org.json.JSONObject;

class BookListResultCallback implements NetCallback {

	final ActivityMyBookList.DeleteCallback callback;
	final ActivityMyBookList activity;

	BookListResultCallback(ActivityMyBookList activity, ActivityMyBookList.DeleteCallback callback) {

		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onHttpEvent(int action, Object response) {

		switch (action) {

		// Action 0 counts as failure; actions other than 0 and 5 are ignored.
		case 0:
			APP.hideProgressDialog();
			callback.onDeleteFailure();
			break;

		case 5:
			APP.hideProgressDialog();
			// A null body returns without reporting either success or failure.
			if (response == null)
				return;

			String result = (String) response;
			try {
				JSONObject object = new JSONObject(result);
				String status = object.optString("msg");
				// Success needs the JSON "msg" field to equal "OK", ignoring case; a missing
				// field, other text or an unparsable body reports failure.
				if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("OK"))
					callback.onDeleteSuccess();
				else
					callback.onDeleteFailure();
			} catch (Exception error) {
				callback.onDeleteFailure();

			}
			break;
		}

	}
}
