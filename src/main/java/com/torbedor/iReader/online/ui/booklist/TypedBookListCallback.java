/*
 * Network callback for loading list type 1 or 2. It marks that type as requested on every event,
 * posts ErrorStateUpdater on action 0, and passes a non-null action 5 body to handleBookList.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.net.NetCallback;

class TypedBookListCallback implements NetCallback {

	final int type;
	final ActivityMyBookList activity;

	TypedBookListCallback(ActivityMyBookList activity, int type) {

		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onHttpEvent(int action, Object response) {

		if (type == 2)
			activity.secondRequested = true;
		else if (type == 1)
			activity.firstRequested = true;

		switch (action) {

		case 0:
			activity.getHandler().post(new ErrorStateUpdater(TypedBookListCallback.this));
			break;

		case 5:
			if (response == null)
				return;

			String result = (String) response;
			// Unlike the error path, this runs on the calling thread rather than through the
			// handler.
			activity.handleBookList(result, type);
			break;
		}
	}
}
