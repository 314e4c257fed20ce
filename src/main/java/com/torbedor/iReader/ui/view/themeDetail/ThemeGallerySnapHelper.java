package com.torbedor.iReader.ui.view.themeDetail;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;

/**
 * Snaps the gallery to one preview at a time, starting at the current index.
 */
public class ThemeGallerySnapHelper extends LinearSnapHelper {
    private int mCurrentIndex;

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
        recyclerView.scrollToPosition(mCurrentIndex);
    }
}
