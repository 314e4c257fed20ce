package com.torbedor.iReader.batch.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torbedor.iReader.batch.ui.view.DeleteView;

/** The delete bar stays shown after sliding in, also when the slide is cut short. */
class DeleteViewShowListener extends AnimatorListenerAdapter {
    final DownloadFragment main;
    final DeleteView deleteView;

    DeleteViewShowListener(DownloadFragment main, DeleteView deleteView) {
        this.main = main;
        this.deleteView = deleteView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        deleteView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        deleteView.setVisibility(View.VISIBLE);
    }
}
