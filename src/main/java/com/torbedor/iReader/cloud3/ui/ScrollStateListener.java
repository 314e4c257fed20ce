/*
 * Closes the soft keyboard as soon as the user drags or flings the list; the idle state and
 * position updates are ignored.
 */
package com.torbedor.iReader.cloud3.ui;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
    final CloudFragment fragment;

    ScrollStateListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // A drag followed by a fling calls hideKeyboard twice.
            case SCROLL_STATE_FLING:
            case SCROLL_STATE_TOUCH_SCROLL:
                fragment.hideKeyboard();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
