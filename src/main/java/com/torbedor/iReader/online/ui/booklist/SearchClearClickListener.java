/*
 * Empties the search input; the resulting text change makes SearchTextWatcher hide the clear
 * button and show state 5.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    SearchClearClickListener(BookListSearchBookFrameLayout host) {
        _host = host;
    }

    @Override
    public void onClick(View v) {
        _host.inputView.setText("");//清除文本
    }

    final BookListSearchBookFrameLayout _host;
}
