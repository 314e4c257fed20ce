/*
 * Drives a two-part height and fade animation from a ValueAnimator whose animated value is read as
 * a Float. The first group grows and fades in, while an optional second group shrinks and fades
 * out in step with it. Both heights keep the fragment's itemHeight as a floor.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class DualGroupAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	final SelectCategoryFragment fragment;
	final ViewGroup heightView;
	final int maxHeight;
	final ViewGroup fadeView;
	final ViewGroup secondHeightView;
	final ViewGroup secondFadeView;

	DualGroupAnimationListener(SelectCategoryFragment fragment, ViewGroup heightView, int maxHeight, ViewGroup fadeView, ViewGroup secondHeightView, ViewGroup secondFadeView) {
		this.fragment = fragment;
		this.heightView = heightView;
		this.maxHeight = maxHeight;
		this.fadeView = fadeView;
		this.secondHeightView = secondHeightView;
		this.secondFadeView = secondFadeView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// 逐步加大第二层的高度效果
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) heightView.getLayoutParams();
		// 目标动画布局大小 * 动画从0-1的大小
		params.height = (int) (maxHeight * (Float) animation.getAnimatedValue() + fragment.itemHeight);
		heightView.setLayoutParams(params);

		// 逐步显示的效果
		fadeView.setAlpha((Float) animation.getAnimatedValue());

		// With no second height view, only the growing half runs and secondFadeView is never
		// touched. When the second view is given, secondFadeView is assumed non-null.
		if (secondHeightView != null) {
			// 逐步减小第一层的高度效果
			params = (LinearLayout.LayoutParams) secondHeightView.getLayoutParams();
			// 目标动画布局大小 - （目标动画布局大小 * 动画从0-1的大小）
			params.height = (int) (maxHeight * (1 - (Float) animation.getAnimatedValue())) + fragment.itemHeight;
			secondHeightView.setLayoutParams(params);

			// 逐步淡出的效果
			secondFadeView.setAlpha(1 - (Float) animation.getAnimatedValue());
		}
	}
}
