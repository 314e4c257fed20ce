/*
 * Works like BookDeleteCallback but shows no progress tip on start. On completion it posts
 * BookRemoveRunnable, which updates the list with no dialog or toast.
 */
package com.torbedor.iReader.local.filelocal;

import java.util.ArrayList;

/**
 * 移除书籍结束之后的回调
 *
 */
class BookRemoveCallback implements LocalBookService.DeleteCallback {
    final LocalBookFragment fragment;

    BookRemoveCallback(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleteComplete(ArrayList<LocalFileItem> items, int position) {
        fragment.getHandler().post(new BookRemoveRunnable(this, items, position));
    }

    @Override
    public void onDeleteStart() {

    }
}
