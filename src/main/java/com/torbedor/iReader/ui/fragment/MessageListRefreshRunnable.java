package com.torbedor.iReader.ui.fragment;

import com.android.internal.util.Predicate;

class MessageListRefreshRunnable implements Runnable {

    final MessageBaseFragment messageBaseFragment;

    MessageListRefreshRunnable(MessageBaseFragment messageBaseFragment) {
        this.messageBaseFragment = messageBaseFragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // Redraws the visible rows only. Adapter data is left unchanged.
        messageBaseFragment.listView.invalidateViews();
    }
}
