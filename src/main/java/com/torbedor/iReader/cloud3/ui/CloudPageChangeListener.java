/*
 * Hides the keyboard whenever the pager's scroll state changes. A single swipe passes through
 * several states, so this runs more than once per page change. Scroll and selection callbacks are
 * left empty.
 */
package com.torbedor.iReader.cloud3.ui;

import android.support.v4.view.ViewPager;

class CloudPageChangeListener implements ViewPager.OnPageChangeListener {

    final CloudFragment fragment;

    CloudPageChangeListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //页面滑动后，应隐藏键盘
        fragment.hideKeyboard();
    }
}
