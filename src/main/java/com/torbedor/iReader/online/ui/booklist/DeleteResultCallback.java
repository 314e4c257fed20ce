/*
 * Receives the outcome of a delete started by a long press. Failure shows an error toast at once.
 * Success posts DeleteItemUpdater to the activity's handler, which removes the row.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class DeleteResultCallback implements ActivityMyBookList.DeleteCallback {

	final ActivityMyBookList.BookItemHolder holder;
	final BookLongClickListener parent;

	DeleteResultCallback(BookLongClickListener parent, ActivityMyBookList.BookItemHolder holder) {

		this.parent = parent;
		this.holder = holder;
	}

	@Override
	public void onDeleteFailure() {

		APP.showToast(APP.getString(R.string.booklist_delete_error));
	}

	@Override
	public void onDeleteSuccess() {

		parent.holder.activity.getHandler().post(new DeleteItemUpdater(DeleteResultCallback.this));
	}
}
