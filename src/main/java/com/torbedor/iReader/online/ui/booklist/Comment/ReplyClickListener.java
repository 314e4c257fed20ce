/*
 * Tap handler on a preview reply that passes that reply, with the row position of its root
 * comment, to the activity's replyTo.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final CommentItem reply;
    final int position;

    ReplyClickListener(CommentListAdapter adapter, CommentItem reply, int position) {
        this.adapter = adapter;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.replyTo(reply, position);
    }
}
