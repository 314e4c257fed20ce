/*
 * Applies a failed search page to the search screen on the UI thread.
 */
package com.torbedor.iReader.online.ui.booklist;

class BookListSearchErrorRunnable implements Runnable {
	final BookListSearchCallback callback;
	final String keyword;
	final int page;

	BookListSearchErrorRunnable(BookListSearchCallback searchCallback, String keyword_, int page_)
	{
		callback = searchCallback;
		keyword = keyword_;
		page = page_;
	}

	@Override
	public void run()
	{
		/* 搜索关键词变化，忽略 */
		if (!callback.activity.keyword.equals(keyword)) {
			return;
		}
		// Only the page right after currentPage is accepted. For example, with currentPage 0 only
		// page 1 counts, and any other page is ignored.
		if (callback.activity.currentPage + 1 != page) {
			return;
		}
		// Clearing isLoading lets the scroll listener request again. The state switch to 1 happens
		// only when no page has loaded yet.
		callback.activity.isLoading = false;
		callback.activity.showLoadError();
		if (callback.activity.currentPage == 0) {
			callback.activity.showState(1);
		}
	}
}
