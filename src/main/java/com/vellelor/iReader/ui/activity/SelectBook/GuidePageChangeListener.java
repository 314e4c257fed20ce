/*
 * Watches a guide ViewPager and keeps an indicator view in step with it. The indicator fades as a
 * page is dragged away, and it stops forwarding clicks to the activity on the last page.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final UpdateUserGuideActivity activity;
    final SelBookPagerAdapter adapter;
    final TextView indicator;

    GuidePageChangeListener(UpdateUserGuideActivity activity, SelBookPagerAdapter adapter, TextView indicator) {
        this.activity = activity;
        this.adapter = adapter;
        this.indicator = indicator;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Alpha only changes while the offset is positive, so at rest (offset 0) the indicator
        // keeps the alpha it last had.
        if (positionOffset > 0) {
            indicator.setAlpha(1 - positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // On the last page the click listener is removed, so taps on the indicator do nothing
        // there. Any other page routes taps back to the activity.
        if (position == adapter.getCount() - 1) {
            indicator.setOnClickListener(null);
        } else {
            indicator.setOnClickListener(activity);
        }
    }
}
