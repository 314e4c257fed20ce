/*
 * Starts the clear-all confirmation for a message page when the edit bar's close button is
 * clicked.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class MessageEditCloseClick implements View.OnClickListener {

    final MessageFragment messageFragment;
    final MessageBaseFragment messageBaseFragment;

    MessageEditCloseClick(MessageFragment messageFragment, MessageBaseFragment messageBaseFragment) {
        this.messageFragment = messageFragment;
        this.messageBaseFragment = messageBaseFragment;
    }

    @Override
    public void onClick(View v) {
        // A view without a tag maps to -1, so only a tag of 1 asks MessageFragment to confirm
        // clearing, and other tags are ignored.
        int tag = v.getTag() == null ? -1 : (Integer) v.getTag();
        if (tag == 1) {
            messageFragment.confirmClearMessages(messageBaseFragment);
        }
    }
}
