/*
 * Handles a tab tap by marking the switch as a click for PageChangeTracker and moving the pager,
 * smoothly only for nearby tabs.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.ui.view.booklibrary.SlidingCenterTabStrip;

class TabSelectListener implements SlidingCenterTabStrip.TabSelectionCallback {

    final BookLibraryFragment host;

    TabSelectListener(BookLibraryFragment fragment) {
        host = fragment;
    }


    @Override
    public void onTabSelected(int position) {
        host.clickSwitch = true;
        // Moving from tab 0 to 4 jumps directly, while 0 to 2 scrolls.
        if (Math.abs(host.viewPager.getCurrentItem() - position) > 2) {
            host.viewPager.setCurrentItem(position, false);
        } else {
            host.viewPager.setCurrentItem(position, true);
        }
    }
}
