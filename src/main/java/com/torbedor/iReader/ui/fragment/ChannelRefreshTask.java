/*
 * Applies channel data to the library's view pager. In replace mode it installs a new channel
 * list, rebinds adapter and tab strip, and jumps to position. Otherwise it only moves the pager
 * when it is not already on position.
 */
package com.torbedor.iReader.ui.fragment;

import android.graphics.Color;

import com.torbedor.iReader.bookLibrary.model.Channel;

import java.util.ArrayList;

class ChannelRefreshTask implements Runnable {
    final BookLibraryFragment host;
    final boolean replace;
    final ArrayList channels;
    final int position;

    ChannelRefreshTask(BookLibraryFragment host, boolean replace, ArrayList channels, int position) {
        this.host = host;
        this.replace = replace;
        this.channels = channels;
        this.position = position;
    }

    @Override
    public void run() {
        // 设置Channel新数据
        if (replace) {
            // A null list clears the adapter's channels and paints the pager background white. A
            // non-null list is copied into a new ArrayList before the adapter gets it.
            if (channels == null) {
                host.channelAdapter.setChannels((ArrayList) null);
                host.viewPager.setBackgroundColor(Color.WHITE);
            } else {
                host.channelAdapter.setChannels(new ArrayList<Channel>(channels));
            }
            // Setting the adapter again makes the pager rebuild its pages, and the tab strip is
            // rebound to match.
            host.viewPager.setAdapter(host.channelAdapter);
            host.tabStrip.bindViewPager(host.viewPager);
            host.viewPager.setCurrentItem(position);
        } else if (host.viewPager.getCurrentItem() != position) {
            // Jumps of more than two pages skip the smooth scroll. Going from page 1 to 5 differs
            // by 4, so it switches directly, while 1 to 3 animates.
            if (Math.abs(host.viewPager.getCurrentItem() - position) > 2) {
                host.viewPager.setCurrentItem(position, false);
            } else {
                host.viewPager.setCurrentItem(position, true);
            }
        }
    }
}
