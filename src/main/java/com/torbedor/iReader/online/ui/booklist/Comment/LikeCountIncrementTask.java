/*
 * Posted to the detail screen's like count view, so it runs on the UI thread after a successful
 * like. It adds one to the shown comment's favoriteCount and writes the new number to the count
 * text.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.annotation.SuppressLint;

class LikeCountIncrementTask implements Runnable {
    final CommentLikeCallback likeCallback;

    LikeCountIncrementTask(CommentLikeCallback bookListCommentLikeCallback) {
        this.likeCallback = bookListCommentLikeCallback;
    }

    @SuppressLint({"SetTextI18n"})
    public void run() {
        // The comment is read through the screen when the task runs, not captured, so it is
        // checked here. Example: 7 becomes 8.
        if (this.likeCallback.detail.detail.comment != null) {
            this.likeCallback.detail.detail.comment.favoriteCount = this.likeCallback.detail.detail.comment.favoriteCount + 1;
            this.likeCallback.detail.detail.likeNumText.setText(this.likeCallback.detail.detail.comment.favoriteCount + "");
        }
    }
}
