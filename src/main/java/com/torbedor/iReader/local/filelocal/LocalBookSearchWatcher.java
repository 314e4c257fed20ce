/*
 * Keeps the clear button and the list filter in step with the search field after every edit.
 */
package com.torbedor.iReader.local.filelocal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 本地书籍页面 - 搜索框文本监听
 */
class LocalBookSearchWatcher implements TextWatcher {

    final LocalBookFragment fragment;

    LocalBookSearchWatcher(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as
        // text appears or disappears.
        if (s.toString().length() != 0) {
            fragment.searchClearBtn.setVisibility(View.VISIBLE);
        } else {
            fragment.searchClearBtn.setVisibility(View.INVISIBLE);
        }
        // filterSearch runs on every change, including when the text becomes empty.
        fragment.filterSearch(s.toString());
    }
}
