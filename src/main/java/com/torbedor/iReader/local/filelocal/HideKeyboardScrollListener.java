/*
 * Hides the fragment's search keyboard as soon as the user drags or flings a list.
 */
package com.torbedor.iReader.local.filelocal;

import android.widget.AbsListView;

/**
 * 列表滚动时收起搜索键盘
 *
 */
class HideKeyboardScrollListener implements AbsListView.OnScrollListener {
    final LocalBookFragment fragment;

    HideKeyboardScrollListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and fling both hide the keyboard, and idle does nothing, so the keyboard
        // is hidden once at the start of each scroll.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                fragment.hideSearchKeyboard();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
