/*
 * Hides the fragment's introduceContainer; AnimationEndListener posts it through the fragment's
 * handler when its animation ends.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

class HideViewRunnable implements Runnable {
    final AnimationEndListener outer;

    HideViewRunnable(AnimationEndListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.introduceContainer.setVisibility(View.GONE);
    }
}
