package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

import com.torbedor.iReader.online.ui.booklist.detail.BookListRequest;

class SubmitClickListener implements View.OnClickListener {
    final ActivityCommentDetail detail;

    SubmitClickListener(ActivityCommentDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        // Sends a loadReplies request keyed by the book list id and the current page index.
        new BookListRequest().loadReplies(detail.bookListId, detail.pageIndex, new CommentLikeCallback(this));
    }
}
