/*
 * Runnable whose run only calls the detail screen's refreshComments, so the reload can be posted.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

class RefreshCommentsTask implements Runnable {
    final ActivityCommentDetail detail;

    RefreshCommentsTask(ActivityCommentDetail activityCommentDetail) {
        this.detail = activityCommentDetail;
    }

    public void run() {
        this.detail.refreshComments();
    }
}
