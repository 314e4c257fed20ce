/*
 * Runs the host's search with the input field's current text when the search button is tapped; the
 * text is passed untrimmed.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

//-----bind listener
class SearchButtonClickListener implements View.OnClickListener {
    SearchButtonClickListener(BookListSearchBookFrameLayout host) {
        _host = host;
    }

    @Override
    public void onClick(View v) {
        _host.search(_host.inputView.getText().toString());
    }

    final BookListSearchBookFrameLayout _host;
}
