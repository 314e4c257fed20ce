/*
 * Loads the next page of messages when the user scrolls to the bottom of a message list.
 */
package com.torbedor.iReader.ui.fragment;

import android.widget.AbsListView;

class MessageScrollListener implements AbsListView.OnScrollListener {

    final MessageBaseFragment messageBaseFragment;

    MessageScrollListener(MessageBaseFragment messageBaseFragment) {
        this.messageBaseFragment = messageBaseFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Paging is skipped while editing, when the adapter is empty, when no row is laid out yet,
        // and when the footer state is not 0, so only one load runs at a time.
        if (messageBaseFragment.editing) {
            return;
        }
        if (messageBaseFragment.adapter.getCount() == 0) {
            return;
        }
        if (visibleItemCount == 0) {
            return;
        }
        if (messageBaseFragment.footerView.getState() != 0) {
            return;
        }
        // Load the next page once the last item becomes visible.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // The footer is set to state 1 before loadMore, so later scroll events stop at the
            // state check. For example, with 20 items, 12 first and 8 visible, 12+8=20 triggers
            // the load.
            messageBaseFragment.footerView.setState(1);
            messageBaseFragment.mPresenter.loadMore();
        }
    }
}
