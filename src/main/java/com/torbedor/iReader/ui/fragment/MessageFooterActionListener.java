package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class MessageFooterActionListener implements IDefaultFooterListener {

    final MessageFragment messageFragment;
    final MessageBaseFragment messageBaseFragment;

    MessageFooterActionListener(MessageFragment messageFragment, MessageBaseFragment messageBaseFragment) {
        this.messageFragment = messageFragment;
        this.messageBaseFragment = messageBaseFragment;
    }

    @Override
    public void onEvent(int which, Object obj) {
        // Event 11 (the dialog's OK) clears the tab's messages. Event 1 returns early, and any other value falls through and
        // does nothing.
        if (which == 1) {
            return;
        }
        if (which == 11) {
            messageBaseFragment.clearAllMessages();
        }
    }
}
