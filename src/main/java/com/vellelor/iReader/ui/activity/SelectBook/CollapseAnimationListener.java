/*
 * Shrinks one container's height and fades out another view as a float animator runs from 0 to 1,
 * ending at the fragment's itemHeight with the faded view fully transparent.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class CollapseAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final SelectCategoryFragment fragment;
    final ViewGroup heightView;
    final int maxHeight;
    final ViewGroup fadeView;

    CollapseAnimationListener(SelectCategoryFragment fragment, ViewGroup heightView, int maxHeight, ViewGroup fadeView) {
        this.fragment = fragment;
        this.heightView = heightView;
        this.maxHeight = maxHeight;
        this.fadeView = fadeView;
    }

    /**
     * The animated value is cast to Float, so the animator must be float-based, and heightView
     * must sit in a LinearLayout; for example maxHeight 300, itemHeight 60 and value 0.5 give
     * height 210 and alpha 0.5.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 逐步减小第一层的高度效果
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) heightView
                .getLayoutParams();
        // 目标动画布局大小 - （目标动画布局大小 * 动画从0-1的大小）
        params.height = (int) (maxHeight * (1 - (Float) animation
                .getAnimatedValue())) + fragment.itemHeight;

        // Reassigning the params requests a new layout; only changing the height field would not
        // redraw.
        heightView.setLayoutParams(params);

        // 逐步淡出的效果
        fadeView.setAlpha(1 - (Float) animation.getAnimatedValue());
    }
}
