/*
 * Logs a click event each time a tab is tapped. It only records the event and does not switch
 * pages itself.
 */
package com.torbedor.iReader.cloud3.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.view.widget.slidingBar.SlidingTabStrip;

class TabClickListener implements SlidingTabStrip.OnTabClickListener {

    final CloudFragment fragment;

    TabClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabClick(int position) {
        ArrayMap<String, String> eventArgs = new ArrayMap<>();
        eventArgs.put("page_type", "my_book");
        eventArgs.put("page_name", "我的书籍");
        eventArgs.put("page_key", "");
        eventArgs.put("cli_res_type", "tab");
        // The resource name is the tapped tab's title from the pager adapter, so the position must
        // be a valid page index.
        eventArgs.put("cli_res_name", fragment.pagerAdapter.getPageTitle(position).toString());
        eventArgs.put("cli_res_id", "");
        // Tab positions are reported 1-based, so the first tab is logged as "1".
        eventArgs.put("cli_res_pos", String.valueOf(position + 1));
        BEvent.clickEvent(eventArgs, true, null);
    }
}
