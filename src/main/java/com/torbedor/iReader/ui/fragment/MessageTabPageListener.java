/*
 * Keeps the message screen's pager and its page fragments in step with the selected tab. On each
 * page change it logs the position, updates the pager's scroll index, records a tab event, and
 * refreshes that page and its edit bar.
 */
package com.torbedor.iReader.ui.fragment;

import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class MessageTabPageListener extends ViewPager.SimpleOnPageChangeListener {

    final MessageFragment messageFragment;

    MessageTabPageListener(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    /**
     * Reports the tab and refreshes its page.
     */
    @Override
    public void onPageSelected(int position) {
        Log.e("TEST", "onPageSelected=" + position);
        messageFragment.viewPager.setScrollIndex(position);
        ArrayMap<String, String> param = new ArrayMap<>();
        // The reported tab number is one-based, so position 0 is sent as "1".
        param.put("tg", position + 1 + "");
        BEvent.event("newsTab", param);
        // fragments must hold an entry for every pager position. The page is refreshed before its
        // top edit state is recomputed.
        messageFragment.fragments.get(position).refresh();
        messageFragment.fragments.get(position).updateTopEditState();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
