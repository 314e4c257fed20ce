package com.torbedor.iReader.bookshelf.ui.bookDetail;

import android.support.v4.view.ViewPager;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

import java.util.ArrayList;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final int initialIndex;
    final PagerTextView pageText;
    final String[] pageTexts;
    final ArrayList items;
    final BookDetailGallery owner;

    PagerPageChangeListener(BookDetailGallery gallery, ArrayList items, String[] pageTexts, PagerTextView pageText, int initialIndex) {
        owner = gallery;
        this.items = items;
        this.pageTexts = pageTexts;
        this.pageText = pageText;
        this.initialIndex = initialIndex;
    }

    @Override
    public void onPageSelected(int arg0) {
        // Maps the virtual page back to a list index for the counter.
        int index = arg0 % items.size();
        pageTexts[0] = (index + 1) + "";
        pageText.setTexts( pageTexts );
        pageText.postInvalidate();
        // Logged at most once per gallery, because userScrolled latches on the first selected page
        // different from initialIndex.
        if (arg0 != initialIndex && !owner.userScrolled) {
            BEvent.event("check_more_detail");
            owner.userScrolled = true;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
