/*
 * Click listener on a row's like count. It asks the adapter to send a like for the comment and
 * holder captured at bind time, so the reply updates that holder's count.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

class LikeClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final BookListInfo comment;
    final CommentAdapter.CommentViewHolder holder;

    LikeClickListener(CommentAdapter commentAdapter, CommentAdapter.CommentViewHolder viewHolder, BookListInfo bookListInfo) {
        this.adapter = commentAdapter;
        this.holder = viewHolder;
        this.comment = bookListInfo;
    }

    public void onClick(View view) {
        this.adapter.likeComment(this.holder, this.comment);
    }
}
