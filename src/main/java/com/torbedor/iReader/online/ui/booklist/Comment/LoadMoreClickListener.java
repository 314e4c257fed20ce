/*
 * Footer tap handler that requests the next page of replies for a comment, one past the count
 * stored in replyPageCounts for its row.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

import com.torbedor.iReader.online.ui.booklist.detail.BookListRequest;

class LoadMoreClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final int position;
    final CommentItem comment;

    LoadMoreClickListener(CommentListAdapter adapter, int position, CommentItem comment) {
        this.adapter = adapter;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // The row's count is seeded to 1 when its footer is bound, so the first tap asks for page
        // 2; the count rises only when AddRepliesRunnable applies a result, so quick repeated taps
        // request the same page.
        int nextCount = adapter.replyPageCounts.get(position) + 1;
        new BookListRequest().loadReplies(comment.id, nextCount, new ReplyPageCallback(this, nextCount));
    }
}
