/*
 * Dispatches the message screen's bottom bar buttons to the current message page, using the
 * clicked view's Integer tag to pick the action.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class MessageBottomActionClick implements View.OnClickListener {

    final MessageFragment messageFragment;
    final MessageBaseFragment messageBaseFragment;

    MessageBottomActionClick(MessageFragment messageFragment, MessageBaseFragment messageBaseFragment) {
        this.messageFragment = messageFragment;
        this.messageBaseFragment = messageBaseFragment;
    }

    @Override
    public void onClick(View v) {
        int tag = (Integer) v.getTag();
        // Tag 2 deletes the selected messages, and tag 1 is the select-all toggle.
        if (tag == 2) {
            messageBaseFragment.deleteSelected();
        } else if (tag == 1 && messageFragment.tabIndex != 0) {
            if (messageFragment.tabIndex == 1) {
                messageBaseFragment.selectAll();
            } else if (messageFragment.tabIndex == 2) {
                messageBaseFragment.deselectAll();
            } else if (messageFragment.tabIndex == 3) {
                messageBaseFragment.selectAll();
            }
        }
    }
}
