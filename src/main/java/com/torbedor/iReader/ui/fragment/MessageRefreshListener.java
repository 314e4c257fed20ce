/*
 * Connects the message page's swipe-to-refresh gesture to the presenter, which reloads the list as
 * a user-started refresh.
 */
package com.torbedor.iReader.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class MessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MessageBaseFragment messageBaseFragment;

    MessageRefreshListener(MessageBaseFragment messageBaseFragment) {
        this.messageBaseFragment = messageBaseFragment;
    }

    @Override
    public void onRefresh() {
        messageBaseFragment.mPresenter.refreshByUser();
    }
}
