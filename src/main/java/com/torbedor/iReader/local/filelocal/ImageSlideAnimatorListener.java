/*
 * Moves an image vertically by an animated float. At or above targetY the value is used directly
 * as the translation. Below it, the image sits that far under bottomY. For example, with targetY
 * 100, bottomY 300 and value 80, the translation is 300 - (100 - 80) = 280.
 */
package com.torbedor.iReader.local.filelocal;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class ImageSlideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final LocalBookFragment fragment;
    final int targetY;
    final ImageView imageView;
    final int bottomY;

    ImageSlideAnimatorListener(LocalBookFragment localBookFragment, int target, ImageView imageView2, int bottom) {
        fragment = localBookFragment;
        targetY = target;
        imageView = imageView2;
        bottomY = bottom;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        if (animY >= ((float) targetY)) {
            imageView.setTranslationY(animY);
        } else {
            imageView.setTranslationY(bottomY - (targetY - animY));
        }
    }
}
