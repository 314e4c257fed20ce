/*
 * Turns a tab tap into a ViewPager page change, which fires onPageSelected on the pager's
 * listeners when the page actually changes.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.ui.view.widget.slidingBar.SlidingTabStrip;

class ChapterTabSelectListener implements SlidingTabStrip.OnTabClickListener {
    final ActivityCartoonChapters chapters;

    ChapterTabSelectListener(ActivityCartoonChapters chapters) {
        this.chapters = chapters;
    }

    @Override
    public void onTabClick(int pos) {
        chapters.viewPager.setCurrentItem(pos);
    }
}
