/*
 * Tap handler for the retry action that calls the detail page's loadData once more.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ActivityCommentDetail detail;

    RetryClickListener(ActivityCommentDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        detail.loadData();
    }
}
