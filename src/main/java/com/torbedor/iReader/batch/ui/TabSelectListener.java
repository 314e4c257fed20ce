/*
 * Tab strip callback that moves the pager to the tapped tab. A move of up to two pages scrolls
 * smoothly and a longer one switches at once; from page 1, tapping 3 slides and tapping 4 jumps.
 * Tapping the current tab does nothing.
 */
package com.torbedor.iReader.batch.ui;

import com.torbedor.iReader.ui.view.booklibrary.SlidingCenterTabStrip;

class TabSelectListener implements SlidingCenterTabStrip.TabSelectionCallback
{
    final SelectionsFragment main;

    TabSelectListener(SelectionsFragment selectionsFragment)
    {
        this.main = selectionsFragment;
    }

    @Override
    public void onTabSelected(int index)
    {
        if (main.viewPager.getCurrentItem() != index)
        {
            boolean smoothScroll = Math.abs(main.viewPager.getCurrentItem() - index) <= 2;
            main.viewPager.setCurrentItem(index, smoothScroll);
        }
    }
}
