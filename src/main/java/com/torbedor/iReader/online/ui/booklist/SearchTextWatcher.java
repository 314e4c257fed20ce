/*
 * Reacts to each edit of the search input by clearing the suggestion list, then either hiding the
 * clear button and showing state 5 when the text is empty, or requesting fresh suggestions and
 * showing the clear button.
 */
package com.torbedor.iReader.online.ui.booklist;

import booklist.BookListSearchService;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

//-----bind listener
class SearchTextWatcher implements TextWatcher {
    SearchTextWatcher(BookListSearchBookFrameLayout host) {
        _host = host;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Does nothing until the host has its clear view.
        if (_host.clearView == null) {
            return;
        }
        if (_host.suggestAdapter != null) {
            _host.suggestAdapter.clearAll();
        }
        if (s.length() == 0) {
            //输入长度为0，隐藏清除按钮
            _host.clearView.setVisibility(View.INVISIBLE);
            _host.showState(5);
        } else {
            // Suggestions are requested only while the input has focus, so text set while it lacks
            // focus only toggles the clear button; state 4 is shown before the request.
            if (_host.inputView.isFocused()) {
                _host.showState(4);
                BookListSearchService.getInstance().searchSuggest(s.toString(), new SearchSuggestCallback(this));
            }
            //清除按钮为可用
            _host.clearView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    final BookListSearchBookFrameLayout _host;
}
