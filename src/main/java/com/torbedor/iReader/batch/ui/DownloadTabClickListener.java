package com.torbedor.iReader.batch.ui;

import com.torbedor.iReader.ui.view.widget.slidingBar.SlidingTabStrip;

/** A tab title tap shows its page. */
class DownloadTabClickListener implements SlidingTabStrip.OnTabClickListener {
    final DownloadFragment main;

    DownloadTabClickListener(DownloadFragment main) {
        this.main = main;
    }

    @Override
    public void onTabClick(int position) {
        main.viewPager.setCurrentItem(position);
    }
}
