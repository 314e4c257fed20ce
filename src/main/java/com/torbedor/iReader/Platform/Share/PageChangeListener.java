package com.torbedor.iReader.Platform.Share;

import android.support.v4.view.ViewPager;

/**
 * Card pager: the swiped-to card style becomes the selected tab.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ShareCardDialog dialog;

    PageChangeListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        dialog.tabView.setSelectedIndex(position % 4);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
