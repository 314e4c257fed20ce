/*
 * Reacts to each edit of the search box. It shows the clear button while there is text, hides it
 * otherwise, and passes the raw, untrimmed text to performSearch.
 */
package com.torbedor.iReader.cloud3.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final CloudFragment fragment;

    SearchTextWatcher(CloudFragment fragment) {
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
        String input = s == null ? null : s.toString();
        if (input != null && input.length() != 0) {
            fragment.searchClearButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            fragment.searchClearButton.setVisibility(View.INVISIBLE);
        }
        // Called even for empty or null input.
        fragment.performSearch(input);
    }
}
