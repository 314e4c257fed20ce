package com.torbedor.iReader.online.ui.booklist.Comment;

import com.android.internal.util.Predicate;

/**
 * Wraps refreshComments in a Runnable so it can be posted to a handler or view queue.
 */
class RefreshCommentsTask implements Runnable {
    final ActivityCommentDetail detail;

    RefreshCommentsTask(ActivityCommentDetail activityCommentDetail) {
        this.detail = activityCommentDetail;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public void run() {
        this.detail.refreshComments();
    }
}
