/*
 * Forwards suggestion results from the search service to the host's main handler, so the adapter
 * is updated on that handler's thread; errors are ignored.
 */
package com.torbedor.iReader.online.ui.booklist;

import booklist.BookListSearchService;

class SearchSuggestCallback implements BookListSearchService.SearchCallback {
    SearchSuggestCallback(SearchTextWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onSuggestions(String key, BookListModels.BookListSuggestion[] result) {
        owner._host.mainHandler.post(new SuggestResultRunnable(this, key, result));
    }

    @Override
    public void onError(int code, String message) {
        //搜索失败
    }

    final SearchTextWatcher owner;
}
