/*
 * Receives the mark-all-read dialog's events for the message screen and asks the current page to
 * mark everything read.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class MessageFragmentFooterListener implements IDefaultFooterListener {

    final MessageFragment messageFragment;
    final MessageBaseFragment messageBaseFragment;

    MessageFragmentFooterListener(MessageFragment messageFragment, MessageBaseFragment messageBaseFragment) {
        this.messageFragment = messageFragment;
        this.messageBaseFragment = messageBaseFragment;
    }

    @Override
    public void onEvent(int which, Object obj) {
        if (which == 11) {
            // Only event 11 acts, and when no page fragment was given the handler returns without
            // doing anything.
            if (messageBaseFragment == null) {
                return;
            }
            messageBaseFragment.requestMarkAllAsRead();
        }
    }
}
