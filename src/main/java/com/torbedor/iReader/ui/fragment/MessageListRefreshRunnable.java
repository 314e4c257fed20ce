/*
 * Posted as a Runnable, it makes the message list redraw every visible row with invalidateViews,
 * without touching the adapter's data.
 */
package com.torbedor.iReader.ui.fragment;

class MessageListRefreshRunnable implements Runnable {

    final MessageBaseFragment messageBaseFragment;

    MessageListRefreshRunnable(MessageBaseFragment messageBaseFragment) {
        this.messageBaseFragment = messageBaseFragment;
    }

    @Override
    public void run() {
        messageBaseFragment.listView.invalidateViews();
    }
}
