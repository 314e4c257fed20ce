/*
 * Tap handler that reloads the detail page by calling its loadData again.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ActivityCommentDetail detail;

    ReloadClickListener(ActivityCommentDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        detail.loadData();
    }
}
