/*
 * Switches ActivityComment from its error view back to its content view, making the content
 * visible and hiding the error view.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

class ShowContentRunnable implements Runnable {
    final ActivityComment activity;

    ShowContentRunnable(ActivityComment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.contentView.setVisibility(View.VISIBLE);
        activity.errorView.setVisibility(View.GONE);
    }
}
