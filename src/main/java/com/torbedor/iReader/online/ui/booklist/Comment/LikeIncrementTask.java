/*
 * Posted to a row's like count view after a successful like. It adds one to the comment's
 * favoriteCount and shows the result in that holder, so 7 becomes 8.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.annotation.SuppressLint;

class LikeIncrementTask implements Runnable {
    final LikeCallback callback;

    LikeIncrementTask(LikeCallback bookListCommentLikeCallback) {
        this.callback = bookListCommentLikeCallback;
    }

    @SuppressLint({"SetTextI18n"})
    public void run() {
        this.callback.comment.favoriteCount = this.callback.comment.favoriteCount + 1;
        this.callback.holder.likeNumText.setText(this.callback.comment.favoriteCount + "");
    }
}
