/*
 * Long-press handler on a comment's text that opens the delete dialog only when the comment's
 * author matches the signed-in account. It passes isReply false and no parent, so a confirmed
 * delete removes the whole row.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.online.ui.booklist.detail.CommentPermissionUtil;

class CommentLongClickListener implements View.OnLongClickListener {
    final CommentListAdapter adapter;
    final CommentItem comment;
    final int position;

    CommentLongClickListener(CommentListAdapter adapter, CommentItem comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        if (CommentPermissionUtil.isSameUser(comment.userName, Account.getInstance().getUserName())) {
            adapter.showDeleteDialog(comment, position, false, null);
        }
        // Always consumes the long press, so no normal click follows, even for another user's
        // comment.
        return true;
    }
}
