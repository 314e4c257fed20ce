/*
 * Drives a layout transition frame by frame. For each view, it moves the top margin and height
 * from their start values toward their end values by the animated fraction and writes them into
 * the view's RelativeLayout params. When a method is given, it then invokes that method
 * reflectively on the view with the new bounds.
 */
package com.torbedor.iReader.read.ui;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Animator listener that interpolates the top margins and heights of the given views.
 */
class MarginHeightAnimator implements ValueAnimator.AnimatorUpdateListener {

    final BookBrowserFragment fragment;

    /**
     * All five arrays are read at the same index, so each must be at least as long as views, and
     * each view must carry RelativeLayout.LayoutParams.
     */
    final View[] views;
    final int[] startTopMargins;
    final int[] endTopMargins;
    final int[] startHeights;
    final int[] endHeights;
    final Method layoutMethod; // invoked reflectively with the new bounds

    MarginHeightAnimator(BookBrowserFragment fragment, View[] views,
                         int[] startTopMargins, int[] endTopMargins,
                         int[] startHeights, int[] endHeights, Method layoutMethod) {
        this.fragment = fragment;
        this.views = views;
        this.startTopMargins = startTopMargins;
        this.endTopMargins = endTopMargins;
        this.startHeights = startHeights;
        this.endHeights = endHeights;
        this.layoutMethod = layoutMethod;
    }

    @TargetApi(11)
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, because the animated value is cast to float.
        float fraction = (float) animation.getAnimatedValue();

        for (int i = 0, len = views.length; i < len; i++) {
            View target = views[i];
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) target.getLayoutParams();

            // Interpolate top margin
            if (startTopMargins[i] != 0 || endTopMargins[i] != 0) {
                float deltaMargin = (endTopMargins[i] - startTopMargins[i]) * fraction;
                // Positive fractional deltas round up: start 10, end 20 and fraction 0.25 give
                // 2.5, then 3.5, so topMargin becomes 13; a delta of -2.5 from 20 gives 17.5,
                // which truncates to 17.
                if (deltaMargin > 0 && deltaMargin % 1 != 0) {
                    deltaMargin += 1;
                }
                params.topMargin = (int) (startTopMargins[i] + deltaMargin);
            }

            // Interpolate layout height
            if (startHeights[i] != 0 || endHeights[i] != 0) {
                float deltaHeight = (endHeights[i] - startHeights[i]) * fraction;
                if (deltaHeight > 0 && deltaHeight % 1 != 0) {
                    deltaHeight += 1;
                }
                params.height = (int) (startHeights[i] + deltaHeight);
            }

            try {
                // The view's current left and right are passed, with top at topMargin and bottom
                // at topMargin plus height; exceptions from the call are printed and the loop goes
                // on.
                if (layoutMethod != null) {
                    //动画过程中逐帧重绘
                    layoutMethod.invoke(target, target.getLeft(), params.topMargin, target.getRight(), params.topMargin + params.height);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
