/*
 * Advances the channel's paging offset by one page, then sets the footer to show either a loading
 * state or an END state. Finally it pushes the current books to the adapter.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.annotation.SuppressLint;
import android.view.View;

import com.torbedor.read.school.R;

class ChannelProgressRunnable implements Runnable {

    final ActivityBookListChannel channel;

    ChannelProgressRunnable(ActivityBookListChannel channel) {
        this.channel = channel;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void run() {
        // The offset is advanced before the comparison. For example, with pageSize 20 and
        // totalCount 50, an offset of 20 becomes 40 and loading stays on, while the next run makes
        // it 60, which is over 50, so the footer shows END.
        channel.offset += channel.pageSize;
        if (channel.offset <= channel.totalCount) {
            channel.canLoadMore = true;
            channel.footerText.setText(channel.getResources().getString(R.string.dealing_tip));
            channel.footerProgress.setVisibility(View.VISIBLE);
        } else {
            channel.canLoadMore = false;
            channel.footerText.setText("END");
            channel.footerProgress.setVisibility(View.GONE);
        }
        if (channel.bookAdapter != null) {
            channel.bookAdapter.setData(channel.books);
        }
    }
}
