/*
 * Switches the add-book screen's footer from its load-more view to the no-more view. A hidden
 * no-more view is one of the conditions the scroll listener checks before loading more.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.read.school.R;

class HideLoadMoreRunnable implements Runnable {

    final ActivityBookListAddBook activity;

    HideLoadMoreRunnable(ActivityBookListAddBook activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.footerView.findViewById(R.id.loadMore).setVisibility(View.GONE);
        activity.noMoreView.setVisibility(View.VISIBLE);
    }
}
