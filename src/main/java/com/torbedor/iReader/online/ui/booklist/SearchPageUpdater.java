/*
 * Applies a failed search page unless the keyword is stale or the page is not the next one (page 3
 * after 2 loaded). When it applies, it clears loading, refreshes, and shows state 1 if nothing has
 * loaded yet.
 */
package com.torbedor.iReader.online.ui.booklist;

class SearchPageUpdater implements Runnable {

	final String keyword;
	final int page;
	final BookSearchResultListener parent;

	SearchPageUpdater(BookSearchResultListener parent, String keyword, int page) {

		this.parent = parent;
		this.keyword = keyword;
		this.page = page;
	}

	@Override
	public void run() {

		if (!parent.layout.searchKey.equals(keyword)
				|| parent.layout.page + 1 != page)
			return;

		parent.layout.loading = false;
		parent.layout.postRefresh();

		if (parent.layout.page == 0)
			parent.layout.showState(1);
	}
}
