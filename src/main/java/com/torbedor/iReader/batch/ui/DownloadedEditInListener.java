package com.torbedor.iReader.batch.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torbedor.iReader.batch.adapter.DownloadedAdapter;
import com.torbedor.iReader.batch.ui.view.ThreeStateCheckBox;

/**
 * End of a row's slide into manage mode; the first visible row's end puts the list in edit mode.
 */
class DownloadedEditInListener extends AnimatorListenerAdapter {
    final DownloadFragment main;
    final int position;
    final int first;
    final ThreeStateCheckBox checkBox;

    DownloadedEditInListener(DownloadFragment main, int position, int first, ThreeStateCheckBox checkBox) {
        this.main = main;
        this.position = position;
        this.first = first;
        this.checkBox = checkBox;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (position == first) {
            ((DownloadedAdapter) main.tabs.get(0).getRecyclerView().getAdapter()).setEditMode(true);
            main.tabs.get(0).getDeleteView().setState(0);
        }
        checkBox.setVisibility(View.VISIBLE);
    }
}
