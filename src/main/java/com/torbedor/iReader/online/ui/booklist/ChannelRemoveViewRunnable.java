/*
 * Posted by ChannelNoteCallback when the note request fails. It removes the note view from the
 * content layout and shows the reload view.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class ChannelRemoveViewRunnable implements Runnable {

    final ChannelNoteCallback owner;

    ChannelRemoveViewRunnable(ChannelNoteCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.channel.contentLayout.removeView(owner.channel.noteView);
        owner.channel.contentLayout.invalidate();
        owner.channel.reloadView.setVisibility(View.VISIBLE);
    }

}
