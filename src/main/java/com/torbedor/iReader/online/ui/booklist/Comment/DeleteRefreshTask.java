/*
 * Posted by CommentDeleteCallback after a successful delete. It resets the detail screen reached
 * through that callback: the state becomes "invalidate" with empty text, the comment views and
 * list adapter are removed, the list is hidden, the no-comment message is shown, and finally the
 * state listener receives the new state.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class DeleteRefreshTask implements Runnable {
    final CommentDeleteCallback callback;

    DeleteRefreshTask(CommentDeleteCallback commentDeleteCallback) {
        this.callback = commentDeleteCallback;
    }

    public void run() {
        this.callback.detail.commentState = "invalidate";
        this.callback.detail.commentText = "";
        this.callback.detail.commentLayout.removeAllViews();
        this.callback.detail.listView.setAdapter(null);
        this.callback.detail.listView.setVisibility(View.GONE);
        this.callback.detail.emptyText.setText(APP.getString(R.string.booklist_detail_has_no_comment));
        this.callback.detail.emptyView.setVisibility(View.VISIBLE);
        this.callback.detail.stateListener.update(this.callback.detail.commentState, this.callback.detail.commentText);
    }
}
