package com.torbedor.iReader.online.ui.booklist;

import com.android.internal.util.Predicate;

class BookListSuggestRunnable implements Runnable {
	final BookListSuggestCallback callback;
	final String keyword;
	final BookListModels.BookListSuggestion[] suggestions;

	BookListSuggestRunnable(BookListSuggestCallback suggestCallback, String keyword_, BookListModels.BookListSuggestion[] suggestions_)
	{
		callback = suggestCallback;
		keyword = keyword_;
		suggestions = suggestions_;
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public void run()
	{
		// Drops replies for text that has since changed. The case-insensitive match lets results
		// for "ABC" apply to "abc".
		if (keyword.equalsIgnoreCase(callback.watcher.activity.searchEdit.getText().toString())) {
			callback.watcher.activity.suggestAdapter.setData(keyword, suggestions);
		}
	}
}
