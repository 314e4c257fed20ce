/*
 * Opens a tapped search result and reports it for analytics. The row's view holder is read from
 * the clicked view's tag. The position is stored on the activity, the book-list screen is launched
 * for a result with the holder's id, and a searchresult_view event records the position and book
 * list id.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.View;

import com.torbedor.iReader.Entrance.BookListLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class BookListSearchResultClickListener implements View.OnClickListener {
	final ActivityBookListChannelSearch.BookListSearchAdapter adapter;

	final int position;

	BookListSearchResultClickListener(ActivityBookListChannelSearch.BookListSearchAdapter searchAdapter, int position_)
	{
		adapter = searchAdapter;
		position = position_;
	}

	@Override
	public void onClick(View view)
	{
		// The cast needs the view's tag to be a BookListSearchResultViewHolder; it runs before the
		// try, so a wrong tag is not caught below.
		ActivityBookListChannelSearch.BookListSearchResultViewHolder holder = (ActivityBookListChannelSearch.BookListSearchResultViewHolder) view.getTag();
		try {
			adapter.activity.clickedPosition = position;
			BookListLauncher.startBookListForResult(adapter.activity, holder.bookList.id);
			// The event is sent only after the launch call returns, so a launch that throws skips
			// it.
			ArrayMap<String, String> params = new ArrayMap<String, String>();
			params.put("pos", String.valueOf(position));
			params.put("bklist", holder.bookList.id);
			BEvent.event("searchresult_view", params);
		} catch (Exception e) {
			Log.e("BookListSearchResult", "Failed to open search result at position " + position, e);
		}
	}
}
