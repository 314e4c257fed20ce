package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import com.torbedor.iReader.app.URL;

/**
 * The button of the empty shelf opens the book store.
 */
class GoBookStoreClickListener implements View.OnClickListener {

    final BookShelfFragment fragment;

    GoBookStoreClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openOnline(URL.URL_ONLINE_HOMEPAGE);
    }
}
