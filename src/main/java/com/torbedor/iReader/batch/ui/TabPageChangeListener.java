package com.torbedor.iReader.batch.ui;

import android.support.v4.view.ViewPager;

/** Keeps the current tab of the downloads screen. */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final DownloadFragment main;

    TabPageChangeListener(DownloadFragment main) {
        this.main = main;
    }

    @Override
    public void onPageSelected(int position) {
        main.currentTab = position;
    }
}
