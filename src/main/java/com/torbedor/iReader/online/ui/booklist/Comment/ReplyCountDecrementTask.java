/*
 * Lowers the detail screen's comment reply count by one and shows it, and does nothing when there
 * is no comment.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.annotation.SuppressLint;

class ReplyCountDecrementTask implements Runnable {
    final ActivityCommentDetail detail;

    ReplyCountDecrementTask(ActivityCommentDetail activityCommentDetail) {
        this.detail = activityCommentDetail;
    }

    @SuppressLint({"SetTextI18n"})
    public void run() {
        if (this.detail.comment != null) {
            // The count never goes below zero: 3 becomes 2, while 0 stays 0.
            this.detail.comment.commentCount = this.detail.comment.commentCount + -1 < 0 ? 0 : this.detail.comment.commentCount + -1;
            this.detail.replyNumText.setText(this.detail.comment.commentCount + "");
        }
    }
}
