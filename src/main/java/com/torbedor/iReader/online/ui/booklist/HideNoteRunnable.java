package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.android.internal.util.Predicate;

class HideNoteRunnable implements Runnable {

    final ActivityBookListChannel channel;

    HideNoteRunnable(ActivityBookListChannel channel) {
        this.channel = channel;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // The note is hidden before data is requested again.
        channel.noteView.setVisibility(View.GONE);
        channel.contentLayout.invalidate();
        channel.requestData();
    }

}
