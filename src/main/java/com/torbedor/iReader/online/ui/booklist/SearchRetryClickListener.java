/*
 * Repeats the host's last search with the stored key and type, rather than the text now in the
 * input field.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class SearchRetryClickListener implements View.OnClickListener {
    SearchRetryClickListener(BookListSearchBookFrameLayout host) {
        _host = host;
    }

    @Override
    public void onClick(View v) {
        _host.searchWithType(_host.searchKey, _host.searchType);
    }

    final BookListSearchBookFrameLayout _host;
}
