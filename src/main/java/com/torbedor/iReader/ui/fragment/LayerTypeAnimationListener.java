/*
 * Wraps the more-channels container animation. When supported and requested, the container renders
 * on a hardware layer for the duration. The host's mAnimating flag is set at the start, and 100 ms
 * after the end a task re-lays out the container.
 */
package com.torbedor.iReader.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LayerTypeAnimationListener extends AnimatorListenerAdapter {

    final ChannelManagerFragment host;
    final boolean hardwareLayer;

    LayerTypeAnimationListener(ChannelManagerFragment host, boolean hardwareLayer) {
        this.host = host;
        this.hardwareLayer = hardwareLayer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The layer is dropped only under the same condition it was added at start, so the two
        // calls stay paired.
        if (host.mAnimationSupported && hardwareLayer) {
            host.mMoreChannelContainer.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // The layout reset is posted whether or not a hardware layer was used.
        host.getHandler().postDelayed(new LayoutMarginResetTask(this), 100);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (host.mAnimationSupported && hardwareLayer) {
            host.mMoreChannelContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // 3.3 执行动画，mAnimating设置true
        host.mAnimating = true;
    }
}
