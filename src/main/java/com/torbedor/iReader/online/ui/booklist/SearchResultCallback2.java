package com.torbedor.iReader.online.ui.booklist;

import booklistapi.PagedResult;
import booklist.BookListSearchService;

/**
 * Both outcomes are posted to the layout's mainHandler rather than applied inside the search
 * callback.
 */
class SearchResultCallback2 implements BookListSearchService.SearchListener {

	final BookListSearchBookFrameLayout layout;

	SearchResultCallback2(BookListSearchBookFrameLayout layout) {

		this.layout = layout;
	}

	@Override
	public void onSearchFailed(String keyword, int page) {

		this.layout.mainHandler.post(new SearchPageUpdater(
				SearchResultCallback2.this, keyword, page));
	}

	@Override
	public void onSearchSucceeded(String keyword, int page, PagedResult<BookListModels.BookListItem[]> result) {

		this.layout.mainHandler.post(new SearchResultsPublisher(SearchResultCallback2.this, keyword, page, result));
	}
}
