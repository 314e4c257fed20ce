/*
 * Hides the search keyboard as soon as a list starts scrolling.
 */
package com.torbedor.iReader.local.filelocal;

import android.widget.AbsListView;

/**
 * 本地书籍页面 - 滚动监听
 */
class LocalBookScrollListener implements AbsListView.OnScrollListener {

    final LocalBookFragment fragment;

    LocalBookScrollListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both touch scrolling and flinging count as non-idle. The return to idle is ignored, and
        // onScroll does nothing.
        if (scrollState != SCROLL_STATE_IDLE) {
            fragment.hideSearchKeyboard();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
