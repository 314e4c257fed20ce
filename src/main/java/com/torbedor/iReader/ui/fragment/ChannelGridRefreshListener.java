/*
 * On each animation frame, forces a redraw of a moving view and its grid below Jelly Bean MR2 (API
 * 18), and does nothing on newer versions.
 */
package com.torbedor.iReader.ui.fragment;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.widget.GridView;

class ChannelGridRefreshListener implements ValueAnimator.AnimatorUpdateListener {
    final ChannelManagerFragment host;
    final View view;
    final GridView gridView;
    final boolean animate;

    ChannelGridRefreshListener(ChannelManagerFragment host, View view, GridView gridView, boolean animate) {

        this.host = host;
        this.view = view;
        this.gridView = gridView;
        this.animate = animate;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Redraws when the view's bottom lies past the grid's height, or when animate is false.
        // For example, with a grid of 500 and a view of 100, y 450 exceeds 400, so both views
        // redraw.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                (view.getY() > gridView.getHeight() - view.getHeight() || !animate)) {
            view.invalidate();
            gridView.invalidate();
        }
    }
}
