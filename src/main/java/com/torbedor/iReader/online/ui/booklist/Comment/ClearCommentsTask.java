/*
 * On run, resets the comment detail screen to its empty state: the comment state becomes
 * "invalidate" with empty text, the comment views and list adapter are removed, the list is
 * hidden, the no-comment message is shown, and the state listener is told the new state.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class ClearCommentsTask implements Runnable {
    final ActivityCommentDetail detail;

    ClearCommentsTask(ActivityCommentDetail activityCommentDetail) {
        this.detail = activityCommentDetail;
    }

    public void run() {
        this.detail.commentState = "invalidate";
        this.detail.commentText = "";
        this.detail.commentLayout.removeAllViews();
        this.detail.listView.setAdapter(null);
        this.detail.listView.setVisibility(View.GONE);
        this.detail.emptyText.setText(APP.getString(R.string.booklist_detail_has_no_comment));
        this.detail.emptyView.setVisibility(View.VISIBLE);
        // The listener is called last, after both values it receives have been reset.
        this.detail.stateListener.update(this.detail.commentState, this.detail.commentText);
    }
}
