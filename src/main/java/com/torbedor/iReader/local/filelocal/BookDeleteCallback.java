/*
 * Passes LocalBookService delete events to the UI thread. On start it posts the remove-all
 * progress tip. On completion it posts BookDeleteRunnable with the removed items and the position.
 */
package com.torbedor.iReader.local.filelocal;

import java.util.ArrayList;

/**
 * 书库删除书的回调
 *
 */
class BookDeleteCallback implements LocalBookService.DeleteCallback {
    final LocalBookFragment fragment;

    BookDeleteCallback(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleteComplete(ArrayList<LocalFileItem> items, int position) {
        fragment.getHandler().post(new BookDeleteRunnable(this, items, position));
    }

    @Override
    public void onDeleteStart() {
        fragment.getHandler().post(new RemoveAllBooksTipRunnable(this));
    }
}
