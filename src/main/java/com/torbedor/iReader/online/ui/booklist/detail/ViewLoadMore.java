package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.torbedor.iReader.ui.view.CustomListView;

/**
 * The book list detail's list: asks its OnLoadMoreListener for more when scrolled to the end,
 * hides the keyboard when the reader starts scrolling, and fades the bound title bar in while the
 * head view scrolls away.
 */
public class ViewLoadMore extends CustomListView implements AbsListView.OnScrollListener {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface ScrollListener {
        void onKeyboardDismiss();
    }

    private OnLoadMoreListener loadMoreListener;
    private ScrollListener keyboardHideListener;
    private boolean loadMoreEnabled = true;
    private boolean hasMore;
    private View titleBar;
    private int titleBarHeight;
    private View headView;
    private int topOffset;
    private int headBackgroundColor;
    private float scrollProgress;

    public ViewLoadMore(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public ViewLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        loadMoreEnabled = true;
    }

    public void disableLoadMore() {
        loadMoreEnabled = false;
    }

    public void onLoadMoreFailed() {
        hasMore = true;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void showList() {
        setVisibility(VISIBLE);
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
        hasMore = false;
    }

    public void setKeyboardHideListener(ScrollListener listener) {
        this.keyboardHideListener = listener;
    }

    public void bindTitleBar(View titleBar, int height) {
        this.titleBar = titleBar;
        this.titleBarHeight = height;
    }

    public void setHeadView(View headView) {
        this.headView = headView;
    }

    public void setHeadBackgroundColor(int color) {
        headBackgroundColor = color;
        if (titleBar != null) {
            titleBar.setBackgroundDrawable(new ColorDrawable(color));
            applyProgress();
        }
    }

    public void setTopOffset(int offset) {
        this.topOffset = offset;
    }

    /** How far the head view has scrolled under the title bar, 0..1. */
    public float getScrollProgress() {
        return scrollProgress;
    }

    /** Scrolls the list so the head view stands at the given progress again. */
    public void offsetBy(float progress) {
        if (headView != null && getFirstVisiblePosition() == 0) {
            int range = Math.max(1, headView.getHeight() - titleBarHeight - topOffset);
            setSelectionFromTop(0, -(int) (range * progress));
        }
    }

    public void refreshNightMode() {
        setHeadBackgroundColor(headBackgroundColor);
        invalidateViews();
    }

    private void applyProgress() {
        if (titleBar != null && titleBar.getBackground() != null) {
            titleBar.getBackground().setAlpha((int) (255 * scrollProgress));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && keyboardHideListener != null) {
            keyboardHideListener.onKeyboardDismiss();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (headView != null) {
            if (firstVisibleItem > 0) {
                scrollProgress = 1f;
            } else if (getChildCount() > 0) {
                int range = Math.max(1, headView.getHeight() - titleBarHeight - topOffset);
                scrollProgress = Math.min(1f, Math.max(0f, -getChildAt(0).getTop() / (float) range));
            }
            applyProgress();
        }
        if (loadMoreEnabled && hasMore && loadMoreListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            hasMore = false;
            loadMoreListener.onLoadMore();
        }
    }
}
