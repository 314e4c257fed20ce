package com.torbedor.iReader.ui.window;

class IconScrollShadowInitTask implements Runnable {
    final WindowReadHighlight window;

    IconScrollShadowInitTask(WindowReadHighlight window) {
        this.window = window;
    }

    @Override
    public void run() {
        // Scrollable content shows only the right arrow at start. Otherwise both arrows are GONE
        // (8) and free their space.
        if(window.iconScrollView.canScrollHorizontally(1)) {
            window.shadowLeft.setVisibility(4);
            window.shadowRight.setVisibility(0);
        }
        else {
            window.shadowLeft.setVisibility(8);
            window.shadowRight.setVisibility(8);
        }
    }
}
