/*
 * Click listener on a row's header that, through the adapter, opens the reply page for the comment
 * captured when the row was bound.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

class CommentHeadClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final BookListInfo comment;

    CommentHeadClickListener(CommentAdapter commentAdapter, BookListInfo bookListInfo) {
        this.adapter = commentAdapter;
        this.comment = bookListInfo;
    }

    public void onClick(View view) {
        this.adapter.openReplyPage(this.comment);
    }
}
