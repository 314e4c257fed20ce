/*
 * Tap handler on a comment's avatar that passes the comment and its list position to
 * ActivityCommentDetail.replyTo.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final CommentItem comment;
    final int position;

    CommentClickListener(CommentListAdapter adapter, CommentItem comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.replyTo(comment, position);
    }
}
