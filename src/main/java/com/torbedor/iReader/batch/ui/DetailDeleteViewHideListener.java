package com.torbedor.iReader.batch.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** The detail screen's delete bar goes once it has slid down. */
class DetailDeleteViewHideListener extends AnimatorListenerAdapter {
    final DownloadDetailFragment main;

    DetailDeleteViewHideListener(DownloadDetailFragment main) {
        this.main = main;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        main.deleteView.setVisibility(View.GONE);
    }
}
