/*
 * Forwards a tapped magazine list item straight to the presenter, which opens that magazine; the
 * listener holds no state of its own.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.WindowMagzineList;

class MagazineItemClickListener implements WindowMagzineList.OnMagzineItemClickListener {
    final BookBrowserFragment fragment;

    MagazineItemClickListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMagzineClick(MagazineData.MagazineItem item) {
        fragment.mPresenter.openMagazine(item);
    }
}
