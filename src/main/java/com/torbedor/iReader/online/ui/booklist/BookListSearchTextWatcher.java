/*
 * Updates the search screen whenever the query text changes. The suggestion adapter is reset on
 * every change. Empty text switches the shared list to history. Non-empty text switches it to
 * suggestions, fills them at once from local data, and asks the service for remote suggestions
 * only while the box is focused; the reply is delivered through BookListSuggestCallback.
 */
package com.torbedor.iReader.online.ui.booklist;

import booklist.BookListSearchService;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class BookListSearchTextWatcher implements TextWatcher {
	final ActivityBookListChannelSearch activity;

	BookListSearchTextWatcher(ActivityBookListChannelSearch searchActivity)
	{
		activity = searchActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		// A null clearButton makes the watcher return before touching any view.
		if (activity.clearButton == null) {
			return;
		}
		if (activity.suggestAdapter != null) {
			activity.suggestAdapter.reset();
		}
		if (editable.length() == 0) {
			activity.suggestListView.setAdapter(this.activity.historyAdapter);
			activity.historyAdapter.notifyDataSetChanged();
			// INVISIBLE hides the clear button but keeps its layout space.
			activity.clearButton.setVisibility(View.INVISIBLE);
			activity.showState(5);
			// The clear-history row is shown and the result layout hidden only while the
			// suggestion list is actually on screen.
			if (activity.suggestListView.isShown()) {
				activity.clearHistoryView.setVisibility(View.VISIBLE);
				activity.resultLayout.setVisibility(View.GONE);
			} else {
				activity.clearHistoryView.setVisibility(View.GONE);
			}
		} else {
			activity.clearHistoryView.setVisibility(View.GONE);
			activity.suggestListView.setAdapter(this.activity.suggestAdapter);
			// Local suggestions appear right away; the remote results later replace them through
			// BookListSuggestRunnable.
			this.activity.suggestAdapter.setData(this.activity.searchEdit.getText().toString(), BookListSearchService.getInstance().getLocalSuggestions(editable.toString()));
			if (activity.searchEdit.isFocused()) {
				activity.showState(4);
				BookListSearchService.getInstance().requestSuggestions(editable.toString(), new BookListSuggestCallback(this));
			}
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}
}
