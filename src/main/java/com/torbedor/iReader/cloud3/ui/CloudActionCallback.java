/*
 * Bridges BookMarkPathHelper's store callbacks back to the fragment. State changes refresh the
 * matching book, and open requests open it from the shelf. Progress and error reports are ignored.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.widget.RoundedView;

import cloudsync.BookMarkPathHelper;

class CloudActionCallback implements BookMarkPathHelper.CloudStoreCallback {

    final CloudFragment fragment;

    CloudActionCallback(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBookState(String bookKey, boolean state) {
        fragment.refreshBookState(bookKey, state);
    }

    @Override
    public void onProgress(int progress, CloudBook localBook) {
    }

    @Override
    public void onOpenBook(CloudBook book, RoundedView view) {
        CloudFragment.openBookFromShelf(fragment, book, view);
    }

    @Override
    public void onError(int code, String message) {
    }
}
