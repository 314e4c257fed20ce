/*
 * Closes the fragment's book detail dialog when the detail pager reports its action; the dialog
 * field must be set by then.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.bookshelf.ui.bookDetail.BookDetailPagerAdapter;

class DetailPagerCloseListener implements BookDetailPagerAdapter.OnDetailActionListener{
    final BookShelfFragment fragment;

    DetailPagerCloseListener(BookShelfFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onAction() {
        fragment.bookDetailDialog.dismiss();
    }
}
