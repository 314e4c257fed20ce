/*
 * Scrolls a web view from startY back to the top as an animator runs, treating its integer value
 * as a percentage of the way.
 */
package com.torbedor.iReader.ui.fragment;

import android.animation.ValueAnimator;

import com.torbedor.iReader.online.ui.CustomWebView;

class WebScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final BookLibraryFragment host;
    final CustomWebView webView;
    final int startY;

    WebScrollAnimatorListener(BookLibraryFragment host, CustomWebView webView, int startY) {
        this.host = host;
        this.webView = webView;
        this.startY = startY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // At a value of 50 with startY 400, progress is 0.5 and the view scrolls to 200. At 100 it
        // reaches 0.
        final float progress = ((Integer) animation.getAnimatedValue()).intValue() / 100f;//走到哪了
        //webview的动画过渡
        webView.scrollTo(0, (int) (startY - startY * progress));
    }
}
