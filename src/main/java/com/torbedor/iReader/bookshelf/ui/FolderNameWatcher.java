package com.torbedor.iReader.bookshelf.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The confirm icon of the folder name editor shows only while a name is entered.
 */
class FolderNameWatcher implements TextWatcher {

    final BookShelfFragment fragment;

    FolderNameWatcher(BookShelfFragment fragment) {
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
        if (fragment.folderNameIcon != null) {
            fragment.folderNameIcon.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
