/*
 * Handles a tap on a book-list row. It reads the row holder from the view's tag and may block the
 * tap with a toast. Otherwise it opens the book list for a result and reports a "click" action.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.iReader.Entrance.BookListLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class BookItemClickListener implements View.OnClickListener {

	final int type;
	final ActivityMyBookList.BookListAdapter holder;
	final BookListItem item;

	BookItemClickListener(ActivityMyBookList.BookListAdapter holder, int type, BookListItem item) {

		this.holder = holder;
		this.type = type;
		this.item = item;
	}

	@Override
	public void onClick(View view) {

		ActivityMyBookList.BookItemHolder viewHolder = (ActivityMyBookList.BookItemHolder) view.getTag();
		// Only adapters of type 2 apply these checks. A blocked tap returns before the report, so
		// no "click" is sent for it.
		if (holder.type == 2) {
			if ("private".equals(viewHolder.item.privacy)) {
				APP.showToast(R.string.booklist_private_toast);
				return;
			}

			if (viewHolder.item.bookCount == 0) {
				APP.showToast(R.string.booklist_delete_all_toast);
				return;
			}
		}

		// Exceptions from the launch are caught and dropped, so the report below still runs.
		try {
			holder.activity.clickedPosition = type;
			BookListLauncher.startBookListForResult(holder.activity, viewHolder.item.bookId);
		} catch (Exception e) {
		}
		ActivityMyBookList.reportBookAction(holder.activity, "bl", item.bookId, item.bookKey, type, "click");
	}
}
