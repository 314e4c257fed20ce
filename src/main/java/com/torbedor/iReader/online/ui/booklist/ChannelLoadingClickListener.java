/*
 * Starts loading the channel's next page from its load-more footer. It disables the footer so it
 * stops taking taps, shows the progress indicator and the "dealing" text, sets isLoadingMore, then
 * calls loadMore.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.read.school.R;

class ChannelLoadingClickListener implements View.OnClickListener {

    final ActivityBookListChannel channel;

    ChannelLoadingClickListener(ActivityBookListChannel channel){
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        channel.loadMoreView.setEnabled(false);
        channel.loadMoreProgress.setVisibility(View.VISIBLE);
        channel.loadMoreText.setText(channel.getResources().getString(R.string.dealing_tip));
        channel.isLoadingMore = true;
        channel.loadMore();
    }
}
