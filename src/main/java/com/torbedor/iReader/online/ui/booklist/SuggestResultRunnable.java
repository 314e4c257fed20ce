/*
 * Applies a suggestion result to the adapter only if its query still matches the input text,
 * ignoring case, so replies for older keystrokes are dropped.
 */
package com.torbedor.iReader.online.ui.booklist;

class SuggestResultRunnable implements Runnable {
    SuggestResultRunnable(SearchSuggestCallback owner, String key, BookListModels.BookListSuggestion[] result) {
        this.owner = owner;
        query = key;
        items = result;
    }

    @Override
    public void run() {
        // E.g. a reply for "har" that arrives after the user has typed "harr" is discarded.
        if (query.equalsIgnoreCase(owner.owner._host.inputView.getText().toString())) {
            owner.owner._host.suggestAdapter.updateSuggestions(query, items);
        }
    }

    final String query;
    final BookListModels.BookListSuggestion[] items;
    final SearchSuggestCallback owner;
}
