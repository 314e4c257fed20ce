/*
 * Turns a tapped suggestion or history row into a search: it copies the row's tagged keyword into
 * the input, puts the cursor at the end and searches with the row's type.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

//-----bind listener
class SuggestItemClickListener implements AdapterView.OnItemClickListener {
    SuggestItemClickListener(BookListSearchBookFrameLayout host) {
        _host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keyword = (String) view.getTag();
        // Rows with an empty or missing tag are ignored.
        if (!TextUtils.isEmpty(keyword)) {
            // The adapter item at the same position decides the type; only suggestion objects
            // carry one.
            Object type = _host.suggestAdapter.getItem(position);
            // History rows are plain Strings rather than BookListModels.BookListSuggestion, so they search with
            // type 0.
            int sugType = 0;
            if (type instanceof BookListModels.BookListSuggestion) {
                sugType = ((BookListModels.BookListSuggestion) type).type;
            }
            _host.inputView.setText(keyword);
            _host.inputView.setSelection(keyword.length());
            _host.searchWithType((String) view.getTag(), sugType);
        }
    }

    final BookListSearchBookFrameLayout _host;
}
