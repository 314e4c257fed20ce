/*
 * When a folder page is selected, shows that folder's name and refreshes the folder view.
 * folderNames must be indexed the same way as the pager's pages, or get(position) shows the wrong
 * name or throws.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final BookShelfFragment fragment;

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    PageChangeListener(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        this.fragment.folderNameView.setText((CharSequence) this.fragment.folderNames.get(position));
        this.fragment.refreshFolderView();
    }
}
