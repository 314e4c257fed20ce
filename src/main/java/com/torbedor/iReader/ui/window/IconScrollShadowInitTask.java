package com.torbedor.iReader.ui.window;

import android.view.View;

class IconScrollShadowInitTask implements Runnable {
    final WindowReadHighlight window;

    IconScrollShadowInitTask(WindowReadHighlight window) {
        this.window = window;
    }

    @Override
    public void run() {
        // Scrollable content shows only the right arrow at start. Otherwise both arrows are GONE
        // and free their space.
        if(window.iconScrollView.canScrollHorizontally(1)) {
            window.shadowLeft.setVisibility(View.INVISIBLE);
            window.shadowRight.setVisibility(View.VISIBLE);
        }
        else {
            window.shadowLeft.setVisibility(View.GONE);
            window.shadowRight.setVisibility(View.GONE);
        }
    }
}
