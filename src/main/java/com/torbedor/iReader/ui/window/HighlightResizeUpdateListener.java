/*
 * Resizes the highlight popup on each animator tick. The animated value becomes the popup height,
 * width and left come from the window, and the top margin depends on mode.
 */
package com.torbedor.iReader.ui.window;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class HighlightResizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WindowReadHighlight window;
    final int mode;
    final int startTop;
    final int endTop;

    HighlightResizeUpdateListener(WindowReadHighlight window, int mode, int startTop, int endTop) {
        this.window = window;
        this.mode = mode;
        this.startTop = startTop;
        this.endTop = endTop;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float height = (Float) animator.getAnimatedValue();
        float fraction = animator.getAnimatedFraction();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(window.windowWidth, (int) height);
        params.leftMargin = window.windowLeft;
        // Modes 0 and 2 slide the top from startTop to endTop by fraction, so 100 to 300 at 0.5
        // gives 200; every other mode pins it at endTop.
        if(mode != 0 && mode != 2) {
            params.topMargin = this.endTop;
        }
        else {
            params.topMargin = (int) (this.startTop + (this.endTop - this.startTop) * fraction);
        }

        window.popupView.setLayoutParams(params);
    }
}
