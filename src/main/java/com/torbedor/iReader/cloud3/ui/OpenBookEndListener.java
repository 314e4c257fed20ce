package com.torbedor.iReader.cloud3.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 从阅读页返回的合书动画结束：收起动画层，列表可再刷新
 */
class OpenBookEndListener extends AnimatorListenerAdapter {

    final CloudFragment fragment;

    OpenBookEndListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.openBookView != null) {
            fragment.openBookView.setVisibility(View.GONE);
        }
        fragment.needRefresh = true;
    }
}
