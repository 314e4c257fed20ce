/*
 * Keeps the gallery's page counter in step with the pager and reports the first page change. On
 * each selection it writes the book's 1-based index into the texts array shared with the gallery
 * and PagerTextView, then redraws. It also sets the gallery's userScrolled flag once.
 */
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
    public void onPageSelected(int position) {
        // For example, with 4 items, position 1073741826 % 4 = 2, so the counter shows "3".
        int index = position % items.size();
        pageTexts[0] = (index + 1) + "";
        pageText.setTexts( pageTexts );
        pageText.postInvalidate();
        // The flag on the owner keeps the event to at most one per gallery.
        if (position != initialIndex && !owner.userScrolled) {
            BEvent.event("check_more_detail");
            owner.userScrolled = true;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
