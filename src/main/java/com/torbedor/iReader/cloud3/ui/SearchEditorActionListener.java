/*
 * Treats the keyboard's search action as a request to close the keyboard; no query is run here.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final CloudFragment fragment;

    SearchEditorActionListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.hideKeyboard();
            // True consumes the search action; any other action returns false and gets default
            // handling.
            return true;
        }
        return false;
    }
}
