/*
 * Keeps the chapters screen's tab strip in step with its ViewPager. Each page selection stores the
 * index and highlights the matching tab; scroll callbacks are ignored.
 */
package com.torbedor.iReader.cartoon.ui;

import android.support.v4.view.ViewPager;

class ChapterPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ActivityCartoonChapters chapters;

    ChapterPageChangeListener(ActivityCartoonChapters chapters) {
        this.chapters = chapters;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before selectTab runs, so currentPage already holds the new index.
        chapters.currentPage = position;
        chapters.selectTab(chapters.currentPage);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
