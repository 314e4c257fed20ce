/*
 * On each scroll it moves the shelf decoration and the content layout up with the grid and fades
 * the shadow view in. Scroll state changes are ignored.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.widget.AbsListView;

class ShelfScrollListener implements AbsListView.OnScrollListener {
    final BookShelfFragment fragment;

    ShelfScrollListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int childTop = 0;
        if (view.getChildAt(0) != null) {
            childTop = view.getChildAt(0).getTop();
        }
        if (fragment.shelfDecorationView != null) {
            int linesPassed = view.getFirstVisiblePosition();
            // The offset is the first child's hidden top, plus shelfBottomY per first visible
            // position, plus the grid's top offset, floored at 0. For example, position 2, child
            // top -30, shelfBottomY 100 and top offset 0 give 230.
            int shadowOffset = -childTop + (linesPassed * BookImageView.shelfBottomY);
            shadowOffset += fragment.bookGrid.getTopOffset();
            if (shadowOffset < 0) {
                shadowOffset = 0;
            }
            fragment.shelfDecorationView.setTranslationY(-shadowOffset);
        }
        if (fragment.contentLayout != null) {
            int scrollY = fragment.getScrollOffset();
            scrollY = Math.max(0, scrollY);
            // The content translation is clamped between 0 and the content layout's own height.
            scrollY = Math.min(scrollY, fragment.contentLayout.getHeight());
            fragment.setContentTranslationY(-scrollY);
        }
        // fade the shadow in over the header height
        int scrollY = Math.max(0, fragment.getScrollOffset());
        int totalScroll = BookImageView.topPadding + BookImageView.paddingTop;
        // Alpha is the scroll offset over topPadding plus paddingTop, capped at 1; for example, an
        // offset of 50 over a total of 200 gives 0.25.
        float alpha = (scrollY * 1.0f) / totalScroll;
        alpha = Math.min(alpha, 1);
        // The grid reports a scroll as soon as the listener is set, before the shadow exists.
        if (fragment.shadowView != null) {
            fragment.shadowView.setAlpha(alpha);
        }
    }
}
