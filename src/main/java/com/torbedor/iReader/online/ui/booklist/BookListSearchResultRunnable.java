/*
 * Applies one page of search results to the search screen on the UI thread.
 */
package com.torbedor.iReader.online.ui.booklist;

import booklistapi.PagedResult;

import android.view.View;
import android.widget.TextView;

import com.torbedor.read.school.R;

class BookListSearchResultRunnable implements Runnable {
	final BookListSearchCallback callback;
	final String keyword;
	final int page;
	final PagedResult result;

	BookListSearchResultRunnable(BookListSearchCallback searchCallback, String keyword_, int page_, PagedResult pagedResult)
	{
		callback = searchCallback;
		keyword = keyword_;
		page = page_;
		result = pagedResult;
	}

	@Override
	public void run()
	{
		/* 搜索关键词变化，忽略 */
		if (!callback.activity.keyword.equals(keyword)) {
			return;
		}
		// Stale replies are dropped: with currentPage 2, only page 3 is applied.
		if (callback.activity.currentPage + 1 != page) {
			return;
		}
		callback.activity.isLoading = false;
		callback.activity.loadingAnimation.stop();
		// A non-null result with at least one item sets the title count from totalCount, advances
		// currentPage to result.page, and sets hasMore. Example: page 3 of pageCount 3 gives
		// hasMore false, so the footer is hidden.
		if (result != null && ((BookListItem[]) result.items).length != 0) {
			((TextView) callback.activity.titleView.findViewById(R.id.common_right_content_tv)).setText(String.format(callback.activity.getString(R.string.booklist_search_title_count), result.totalCount));
			callback.activity.showState(2);
			callback.activity.currentPage = result.page;
			callback.activity.hasMore = (result.page < result.pageCount);
			BookListItem[] items = (BookListItem[]) result.items;
			for (BookListItem item : items) {
				// Items whose id is already in bookListIds are skipped, so overlapping pages do
				// not add duplicate rows.
				if (!callback.activity.bookListIds.contains(item.id)) {
					callback.activity.bookListIds.add(item.id);
					callback.activity.bookLists.add(item);
				}
			}
			if (!callback.activity.hasMore) {
				callback.activity.footerView.setVisibility(View.GONE);
			}
			callback.activity.resultAdapter.notifyDataSetChanged();
			return;
		}
		// A null or empty result on the first page shows a count of 0 and state 3. On a later page
		// it shows the load error instead.
		if (callback.activity.currentPage == 0) {
			((TextView) callback.activity.titleView.findViewById(R.id.common_right_content_tv)).setText(String.format(callback.activity.getString(R.string.booklist_search_title_count), 0));
			callback.activity.showState(3);
		} else {
			callback.activity.showLoadError();
		}
	}
}
