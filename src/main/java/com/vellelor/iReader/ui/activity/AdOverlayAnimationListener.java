/*
 * Fades a black overlay on the welcome ad view by turning each animation frame's float value into
 * the alpha of nightPaint and redrawing.
 */
package com.vellelor.iReader.ui.activity;

import android.animation.ValueAnimator;
import android.graphics.Color;

class AdOverlayAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final WelcomeAdView adView;
    AdOverlayAnimationListener(WelcomeAdView adView){
        this.adView = adView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Alpha tops out at 60% of opaque: a value of 1.0 gives round(1.0 × 255 × 0.6) = 153, and
        // 0 leaves the overlay clear.
        int color = Math.round((Float) animation.getAnimatedValue() * 255.0F * 0.6F);
        adView.nightPaint.setColor(Color.argb(color, 0, 0, 0));
        adView.postInvalidate();
    }

}
