/*
 * Receives search outcomes from BookListSearchService and posts each one to the layout's main
 * handler. Failures go through SearchPageUpdater and successes through SearchResultsPublisher, so
 * both run on that handler rather than on the reporting thread.
 */
package com.torbedor.iReader.online.ui.booklist;

import booklistapi.PagedResult;
import booklist.BookListSearchService;

class BookSearchResultListener implements BookListSearchService.SearchListener {

	final BookListSearchBookFrameLayout layout;

	BookSearchResultListener(BookListSearchBookFrameLayout layout) {

		this.layout = layout;
	}

	@Override
	public void onSearchFailed(String keyword, int page) {

		this.layout.mainHandler.post(new SearchPageUpdater(
				BookSearchResultListener.this, keyword, page));
	}

	@Override
	public void onSearchSucceeded(String keyword, int page, PagedResult<BookListModels.BookListItem[]> result) {

		this.layout.mainHandler.post(new SearchResultsPublisher(BookSearchResultListener.this, keyword, page, result));
	}
}
