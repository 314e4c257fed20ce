/*
 * Listens to the library view pager. Each page selection is reported as a top-navigation event and
 * passed to onTabChanged. Scrolling keeps ancestors from intercepting touches, and web view timers
 * pause while the pager moves and resume when it settles.
 */
package com.torbedor.iReader.ui.fragment;

import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;

import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

class PageChangeTracker extends ViewPager.SimpleOnPageChangeListener {

    final BookLibraryFragment host;

    PageChangeTracker(BookLibraryFragment fragment) {
        host = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        try {
            EventMapData mapData = new EventMapData();
            mapData.page_type = "top_nav";
            mapData.cli_res_type = "freq";
            // A missing current tab reports an empty name.
            mapData.cli_res_name = host.tabStrip.getCurrentTab() == null ? "" : host.tabStrip.getCurrentTab().tabKey;
            ArrayMap<String, String> map = new ArrayMap<>();
            // TabSelectListener sets clickSwitch, so a tab tap reports "click" and a swipe reports
            // "slide". It is cleared right after, so the next selection counts as a swipe unless a
            // tap sets it again.
            map.put("act_type", host.clickSwitch ? "click" : "slide");
            mapData.ext = map;
            Util.clickEvent(mapData);
        } catch (Throwable tr) {
            // ignore
        }
        host.clickSwitch = false;
        host.onTabChanged(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs on every scroll step, so the pager's parent is kept from taking over the
        // gesture while pages move.
        host.viewPager.getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            APP.resumeWebViewTimers();
        } else {
            APP.pauseWebViewTimers();
        }
    }
}
