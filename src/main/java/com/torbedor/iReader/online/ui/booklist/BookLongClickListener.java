/*
 * Long-press handler for a book-list row. It requests deletion of the row's book and reports a
 * "press" action, while DeleteResultCallback carries the outcome back to the row.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class BookLongClickListener implements View.OnLongClickListener {

	final ActivityMyBookList.BookListAdapter holder;

	final BookListItem item;
	final int type;

	BookLongClickListener(ActivityMyBookList.BookListAdapter holder, int type, BookListItem item) {

		this.holder = holder;
		this.type = type;
		this.item = item;
	}

	@Override
	public boolean onLongClick(View view) {

		ActivityMyBookList.BookItemHolder viewHolder = (ActivityMyBookList.BookItemHolder) view.getTag();
		if (holder.type == 2)
			BEvent.event("bklist_bkDel");

		ActivityMyBookList.deleteBookItem(holder.activity, holder.type,
				viewHolder.item.bookId, viewHolder.item.bookKey, type,
				new DeleteResultCallback(BookLongClickListener.this, viewHolder));
		ActivityMyBookList.reportBookAction(holder.activity, "bl", item.bookId, item.bookKey, type, "press");
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
