/*
 * Opens the tapped book list from the channel "more" list. It first records the row position on
 * the activity, then launches the book-list screen for a result using the holder's book list id.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.iReader.Entrance.BookListLauncher;

class BookListMoreItemClickListener implements View.OnClickListener {
	final ActivityBookListChannelMore.BookListMoreAdapter adapter;
	final int position;
	final ActivityBookListChannelMore.BookListMoreViewHolder holder;

	BookListMoreItemClickListener(ActivityBookListChannelMore.BookListMoreAdapter moreAdapter, int position_, ActivityBookListChannelMore.BookListMoreViewHolder viewHolder)
	{
		adapter = moreAdapter;
		position = position_;
		holder = viewHolder;
	}

	@Override
	public void onClick(View v)
	{
		try {
			adapter.activity.clickedPosition = position;
			BookListLauncher.startBookListForResult(adapter.activity, holder.bookList.id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
