package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.iReader.View.box.ObservableHorizontalScrollView;

class IconScrollShadowListener implements ObservableHorizontalScrollView.OnScrollChangedListener2 {
    final WindowReadHighlight window;

    IconScrollShadowListener(WindowReadHighlight window) {
        this.window = window;
    }

    @Override
    public void onScrollChanged(ObservableHorizontalScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The left arrow hides at scroll 0 but keeps its space.
        window.shadowLeft.setVisibility(scrollX < 1 ? View.INVISIBLE : View.VISIBLE);
        View content = window.iconScrollView.getChildAt(0);
        int contentWidth = content.getWidth();
        int viewWidth = view.getWidth();
        // Content 800 wide in a view 500 wide shows the right arrow until scrollX reaches 300.
        int visibility = scrollX < contentWidth - viewWidth ? View.VISIBLE : View.INVISIBLE;
        window.shadowRight.setVisibility(visibility);
    }
}
