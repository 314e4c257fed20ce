/*
 * Receives remote suggestions for the search box and posts them to the activity's handler. Errors
 * are ignored, so the local suggestions stay in place.
 */
package com.torbedor.iReader.online.ui.booklist;

import booklist.BookListSearchService;

class BookListSuggestCallback implements BookListSearchService.SearchCallback {
	final BookListSearchTextWatcher watcher;

	BookListSuggestCallback(BookListSearchTextWatcher textWatcher)
	{
		watcher = textWatcher;
	}

	@Override
	public void onSuggestResult(String keyword, BookListModels.BookListSuggestion[] suggestions)
	{
		watcher.activity.handler.post(new BookListSuggestRunnable(this, keyword, suggestions));
	}

	@Override
	public void onSuggestError(int errorCode, String message)
	{
	}
}
