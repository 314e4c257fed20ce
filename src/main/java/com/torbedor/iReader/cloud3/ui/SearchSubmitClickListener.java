/*
 * On click, reads and trims the search box text and passes it to the presenter's openSearch, which
 * may then receive an empty string.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;


class SearchSubmitClickListener implements View.OnClickListener {
    final CloudFragment fragment;

    SearchSubmitClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mPresenter.openSearch(fragment.searchEdit.getText().toString().trim());
    }
}
