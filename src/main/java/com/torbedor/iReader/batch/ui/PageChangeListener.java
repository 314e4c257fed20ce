/*
 * ViewPager listener for the selections screen. When a page is selected, it stores the position in
 * the fragment, loads that page's data from the presenter and refreshes the page in the pager
 * adapter. Scroll-state changes update the fragment's pageScrolling flag, which
 * DownloadButtonListener checks before it acts on a click, and turn the bubble view on or off.
 */
package com.torbedor.iReader.batch.ui;

import android.support.v4.view.ViewPager;

import presenter.SelectionsPresenter;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
    final SelectionsFragment main;

    PageChangeListener(SelectionsFragment selectionsFragment)
    {
        this.main = selectionsFragment;
    }

    @Override
    public void onPageSelected(int position)
    {
        // currentPage must be updated first, because refreshPages and refreshSelectionState in the
        // fragment use it to choose which page's data to show.
        main.currentPage = position;
        main.setPageData(((SelectionsPresenter) main.mPresenter).getPageData(position));

        main.pagerAdapter.refreshPage(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        super.onPageScrollStateChanged(state);
        // Any state but idle blocks download clicks and disables the bubble until
        // scrolling stops.
        main.pageScrolling = state != ViewPager.SCROLL_STATE_IDLE;
        main.bubbleView.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
    }

}
