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
        // 4 is INVISIBLE: the left arrow hides at scroll 0 but keeps its space.
        window.shadowLeft.setVisibility(scrollX < 1 ? 4 : 0);
        View content = window.iconScrollView.getChildAt(0);
        int contentWidth = content.getWidth();
        int right = view.getWidth();
        // Content 800 wide with right 500 shows the right arrow until scrollX reaches 300.
        int visibility = scrollX < contentWidth - right ? 0 : 4;
        window.shadowRight.setVisibility(visibility);
    }
}
