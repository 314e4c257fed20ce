package com.torbedor.iReader.batch.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torbedor.iReader.batch.ui.view.DeleteView;

/** The delete bar goes once it has slid down. */
class DeleteViewHideListener extends AnimatorListenerAdapter {
    final DownloadFragment main;
    final DeleteView deleteView;

    DeleteViewHideListener(DownloadFragment main, DeleteView deleteView) {
        this.main = main;
        this.deleteView = deleteView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        deleteView.setVisibility(View.GONE);
    }
}
