/*
 * Calls channel.loadMore whenever the last visible row is the list's last item. For example, first
 * 12, count 8 and total 20 give 12 + 8 == 20. Every scroll callback that meets this condition
 * calls it again.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.widget.AbsListView;

class ChannelScrollListener implements AbsListView.OnScrollListener {

    final ActivityBookListChannel channel;

    ChannelScrollListener(ActivityBookListChannel channel){
        this.channel = channel;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int first, int count, int total) {

        if(first + count == total){
            channel.loadMore();
        }
    }
}
