/*
 * Hides the channel's note view and then requests the channel data through requestData.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class HideNoteRunnable implements Runnable {

    final ActivityBookListChannel channel;

    HideNoteRunnable(ActivityBookListChannel channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        channel.noteView.setVisibility(View.GONE);
        channel.contentLayout.invalidate();
        channel.requestData();
    }

}
