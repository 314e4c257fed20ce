/*
 * Switches ActivityComment to its error view and hides the content, then calls onErrorShown, so
 * that hook runs only once the error view is visible.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

class ShowErrorRunnable implements Runnable {
    final ActivityComment activity;

    ShowErrorRunnable(ActivityComment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.contentView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
        activity.onErrorShown();
    }
}
