/*
 * Receives paged book-list search results and errors from the search service. It moves both onto
 * the activity's handler. Each posted runnable carries the keyword and page of its request, so it
 * can drop replies that no longer match the activity's current search.
 */
package com.torbedor.iReader.online.ui.booklist;

import booklistapi.PagedResult;

import booklist.BookListSearchService;

class BookListSearchCallback implements BookListSearchService.SearchCallback2 {
	final ActivityBookListChannelSearch activity;

	BookListSearchCallback(ActivityBookListChannelSearch searchActivity)
	{
		activity = searchActivity;
	}

	@Override
	public void onSearchError(String keyword, int page)
	{
		activity.handler.post(new BookListSearchErrorRunnable(this, keyword, page));
	}

	@Override
	public void onSearchResult(String keyword, int page, PagedResult<BookListItem[]> result)
	{
		activity.handler.post(new BookListSearchResultRunnable(this, keyword, page, result));
	}
}
