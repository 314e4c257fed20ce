package com.torbedor.iReader.batch.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torbedor.iReader.batch.adapter.DownloadedAdapter;

/**
 * End of a row's slide out of manage mode; the first visible row's end takes the list out of
 * edit mode (which hides the check boxes and clears the selection).
 */
class DownloadedEditOutListener extends AnimatorListenerAdapter {
    final DownloadFragment main;
    final int position;
    final int first;

    DownloadedEditOutListener(DownloadFragment main, int position, int first) {
        this.main = main;
        this.position = position;
        this.first = first;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (position == first) {
            ((DownloadedAdapter) main.tabs.get(0).getRecyclerView().getAdapter()).setEditMode(false);
        }
    }
}
