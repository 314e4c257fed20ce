package com.torbedor.iReader.batch.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of a detail row's slide out of manage mode; the first visible row's end takes the list out
 * of edit mode.
 */
class DetailEditOutListener extends AnimatorListenerAdapter {
    final DownloadDetailFragment main;
    final int position;
    final int first;

    DetailEditOutListener(DownloadDetailFragment main, int position, int first) {
        this.main = main;
        this.position = position;
        this.first = first;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (position == first) {
            main.adapter.setEditMode(false);
        }
    }
}
