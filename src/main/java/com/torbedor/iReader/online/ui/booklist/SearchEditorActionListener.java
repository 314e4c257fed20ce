/*
 * Starts a search with the input's current text when the keyboard's search action is pressed.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    SearchEditorActionListener(BookListSearchBookFrameLayout host) {
        _host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //软键盘‘搜索’确定键
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            _host.search(_host.inputView.getText().toString());
            // Returning true consumes the search action; other actions return false so default
            // handling continues.
            return true;
        }
        return false;
    }

    final BookListSearchBookFrameLayout _host;
}
