/*
 * Forwards the confirm event of a mark-all-read dialog to the message page so it can mark every
 * message read.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class MessageNoTabReadAllListener implements IDefaultFooterListener {

    final MessageFragment messageFragment;
    final MessageBaseFragment messageBaseFragment;

    MessageNoTabReadAllListener(MessageFragment messageFragment, MessageBaseFragment messageBaseFragment) {
        this.messageFragment = messageFragment;
        this.messageBaseFragment = messageBaseFragment;
    }

    @Override
    public void onEvent(int which, Object obj) {
        // Event 11 is the only one handled, and a null page makes the call a no-op.
        if (which == 11) {
            if (messageBaseFragment == null) {
                return;
            }
            messageBaseFragment.requestMarkAllAsRead();
        }
    }
}
