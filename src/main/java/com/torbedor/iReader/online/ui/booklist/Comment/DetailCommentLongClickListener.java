/*
 * Long-press listener for the comment shown on the detail screen. It offers the screen's delete
 * menu when a comment is present and CommentPermissionUtil allows the current account to delete
 * it.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.online.ui.booklist.detail.CommentPermissionUtil;

class DetailCommentLongClickListener implements View.OnLongClickListener {
    final ActivityCommentDetail detail;

    DetailCommentLongClickListener(ActivityCommentDetail activityCommentDetail) {
        this.detail = activityCommentDetail;
    }

    public boolean onLongClick(View view) {
        // True is returned on every path, including when there is no comment, so the long press is
        // always consumed.
        if (this.detail.comment == null) {
            return true;
        }
        if (CommentPermissionUtil.canDelete(this.detail.comment.userName, Account.getInstance().getUserName())) {
            this.detail.showDeleteMenu(this.detail.comment);
        }
        return true;
    }
}
