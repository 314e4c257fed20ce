/*
 * Click listener on a row's reply count that, like the header listener, opens the reply page for
 * the bound comment through the adapter.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

class CommentNumClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final BookListInfo comment;

    CommentNumClickListener(CommentAdapter commentAdapter, BookListInfo bookListInfo) {
        this.adapter = commentAdapter;
        this.comment = bookListInfo;
    }

    public void onClick(View view) {
        this.adapter.openReplyPage(this.comment);
    }
}
