package com.torbedor.iReader.bookshelf.ui;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.bookshelf.ui.bookDetail.BookDetailPagerAdapter;

class DetailPagerCloseListener implements BookDetailPagerAdapter.OnDetailActionListener{
    final BookShelfFragment fragment;

    DetailPagerCloseListener(BookShelfFragment fragment) {
        this.fragment=fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onAction() {
        // Any action in the detail pager closes the whole dialog. bookDetailDialog must be
        // non-null by then.
        fragment.bookDetailDialog.dismiss();
    }
}
