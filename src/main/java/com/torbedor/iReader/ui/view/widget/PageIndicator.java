package com.torbedor.iReader.ui.view.widget;

import android.support.v4.view.ViewPager;

/**
 * Indicator bound to a ViewPager. As a page change listener it receives the pager's events, and
 * setOnPageChangeListener names another listener to receive them forwarded.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener
{

    /**
     * Bind the indicator to a ViewPager.
     * 
     * @param view
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     * 
     * @param view
     * @param initialPosition
     */
    void bindViewPager(ViewPager view, int initialPosition);

    /**
     * Set the current page of both the ViewPager and indicator.
     * 
     * @param item
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     * 
     * @param listener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    void notifyDataSetChanged();
}
