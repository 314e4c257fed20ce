package com.torbedor.iReader.bookshelf.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the folder title in step with the pager. Only page selection matters, and scroll callbacks
 * are ignored.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final BookShelfFragment fragment;

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int i2) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i2, float f2, int i3) {
    }

    PageChangeListener(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int i2) {
        // folderNames must be indexed by pager position, one name per page.
        this.fragment.folderNameView.setText((CharSequence) this.fragment.folderNames.get(i2));
        this.fragment.refreshFolderView();
    }
}
