/*
 * Like-button handler for the detail page that sends a like request for the comment shown, within
 * its book list, and passes the result to CommentLikeCallback, which keeps a reference to this
 * listener.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

import com.torbedor.iReader.online.ui.booklist.detail.BookListRequest;

class DetailLikeClickListener implements View.OnClickListener {
    final ActivityCommentDetail detail;

    DetailLikeClickListener(ActivityCommentDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        // Likes the comment shown on the detail page.
        new BookListRequest().likeComment(detail.bookListId, detail.comment.id, new CommentLikeCallback(this));
    }
}
