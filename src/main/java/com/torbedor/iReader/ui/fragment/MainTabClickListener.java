/*
 * Handles clicks on the main screen's tab buttons, debouncing quick repeats, switching tabs and
 * reporting the click.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

import app.background.MainTabs;
import com.torbedor.iReader.tools.Util;

class MainTabClickListener implements View.OnClickListener {

    final MainTabFragment mainTabFragment;

    MainTabClickListener(MainTabFragment mainTabFragment) {
        this.mainTabFragment = mainTabFragment;
    }

    @Override
    public void onClick(View v) {
        // The tab index is the clicked view's Integer tag, and a view without a tag would throw
        // while unboxing.
        int index = (Integer) v.getTag();
        // A repeat tap on tab 2 while it is already selected gets a quick-click window of 500
        // instead of 100.
        long duration = index == 2 && index == mainTabFragment.selectedTab ? 500L : 100L;
        // A click inside the window still records the selected tab but skips switching and
        // refresh.
        if (Util.inQuickClick(duration)) {
            mainTabFragment.selectedTab = index;
            return;
        }
        mainTabFragment.selectedTab = index;
        // A new tab is switched to and reported, while a tap on the current tab sends message
        // 910030 to the fragment's handler.
        if (index != MainTabs.currentTab) {
            mainTabFragment.switchTab(index);
            mainTabFragment.reportTabClick(MainTabs.currentTab);
        } else {
            mainTabFragment.getHandler().sendEmptyMessage(910030);
        }
        mainTabFragment.refresh();
    }
}
