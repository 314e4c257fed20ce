package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.ui.presenter.BookPresenter;
import com.torbedor.iReader.ui.window.WindowMagzineList;

class MagazineItemClickListener implements WindowMagzineList.OnMagzineItemClickListener {
    final BookBrowserFragment fragment;

    MagazineItemClickListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * mPresenter must be a BookPresenter, or the cast throws.
     */
    @Override
    public void onMagzineClick(MagazineData.MagazineItem item) {
        ((BookPresenter) fragment.mPresenter).openMagazine(item);
    }
}
