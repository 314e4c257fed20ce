/*
 * Applies remote suggestions on the UI thread.
 */
package com.torbedor.iReader.online.ui.booklist;

class BookListSuggestRunnable implements Runnable {
	final BookListSuggestCallback callback;
	final String keyword;
	final BookListModels.BookListSuggestion[] suggestions;

	BookListSuggestRunnable(BookListSuggestCallback suggestCallback, String keyword_, BookListModels.BookListSuggestion[] suggestions_)
	{
		callback = suggestCallback;
		keyword = keyword_;
		suggestions = suggestions_;
	}

	@Override
	public void run()
	{
		// The suggestions are applied only if their keyword still matches the box text, ignoring
		// case. For example, a reply for "ab" that arrives after the user has typed "abc" is
		// dropped.
		if (keyword.equalsIgnoreCase(callback.watcher.activity.searchEdit.getText().toString())) {
			callback.watcher.activity.suggestAdapter.setData(keyword, suggestions);
		}
	}
}
