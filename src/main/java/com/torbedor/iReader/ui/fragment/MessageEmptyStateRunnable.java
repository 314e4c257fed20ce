/*
 * Switches a message page between its list and its empty view depending on whether the adapter
 * holds items, then refreshes the top edit bar. Because it is a Runnable, it can be posted to run
 * after the adapter changes.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class MessageEmptyStateRunnable implements Runnable {

    final MessageBaseFragment messageBaseFragment;

    MessageEmptyStateRunnable(MessageBaseFragment messageBaseFragment) {
        this.messageBaseFragment = messageBaseFragment;
    }

    @Override
    public void run() {
        if (messageBaseFragment.adapter.isEmpty()) {
            messageBaseFragment.listView.setVisibility(View.GONE);
            messageBaseFragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            messageBaseFragment.listView.setVisibility(View.VISIBLE);
            messageBaseFragment.emptyView.setVisibility(View.GONE);
        }
        // This runs in both branches, so the edit bar follows the new item count either way.
        messageBaseFragment.updateTopEditState();
    }
}
