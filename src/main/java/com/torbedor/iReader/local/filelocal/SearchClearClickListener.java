package com.torbedor.iReader.local.filelocal;

import android.view.View;

/**
 * The clear button of the search box empties it.
 */
class SearchClearClickListener implements View.OnClickListener {

    final LocalBookFragment fragment;

    SearchClearClickListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEdit.setText("");
    }
}
