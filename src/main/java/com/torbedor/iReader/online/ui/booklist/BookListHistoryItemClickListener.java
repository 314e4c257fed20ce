/*
 * Starts a search when a row in the shared history/suggestion list is tapped. The word comes from
 * the row view's tag. If the list is currently showing the suggestion adapter and the item is a
 * suggestion, that item's type is passed on and the search source tag is switched. Otherwise the
 * type stays 0.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class BookListHistoryItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityBookListChannelSearch activity;

	BookListHistoryItemClickListener(ActivityBookListChannelSearch searchActivity)
	{
		activity = searchActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
	{
		String word = (String) view.getTag();
		// Rows with a null or empty tag are ignored.
		if (!TextUtils.isEmpty(word)) {
			activity.searchSource = "lishici";
			int type = 0;
			// The same ListView is switched between the history and suggestion adapters by the
			// text watcher, so the attached adapter tells which kind of row was tapped.
			if (activity.suggestListView.getAdapter() == activity.suggestAdapter) {
				Object obj = activity.suggestAdapter.getItem(i);
				if (obj instanceof BookListModels.BookListSuggestion) {
					type = ((BookListModels.BookListSuggestion) obj).type;
					activity.searchSource = "houxuanci";
				}
			}
			// setText fires the activity's TextWatcher before the search starts, and setSelection
			// then puts the cursor after the last character.
			activity.searchEdit.setText(word);
			activity.searchEdit.setSelection(word.length());
			activity.search((String) view.getTag(), type);
		}
	}
}
