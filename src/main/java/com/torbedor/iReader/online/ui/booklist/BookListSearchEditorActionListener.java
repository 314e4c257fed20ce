/*
 * Submits the search box's text when the keyboard's search action is pressed.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class BookListSearchEditorActionListener implements TextView.OnEditorActionListener {
	final ActivityBookListChannelSearch activity;

	BookListSearchEditorActionListener(ActivityBookListChannelSearch searchActivity)
	{
		activity = searchActivity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
	{
		// It returns true only for IME_ACTION_SEARCH, which consumes that action. Any other action
		// returns false and keeps its default handling.
		if (i == EditorInfo.IME_ACTION_SEARCH) {
			activity.submitSearch(activity.searchEdit.getText().toString());
			return true;
		}
		return false;
	}
}
