/*
 * Long-press handler on a preview reply that offers deletion only to the reply's author. It passes
 * isReply true and the row's comment as the parent, so a confirmed delete lowers that comment's
 * reply count instead of removing the row.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.online.ui.booklist.detail.CommentPermissionUtil;

class ReplyLongClickListener implements View.OnLongClickListener {
    final CommentListAdapter adapter;
    final CommentItem reply;
    final int position;
    final CommentItem parentComment;

    ReplyLongClickListener(CommentListAdapter adapter, CommentItem reply, int position, CommentItem parentComment) {
        this.adapter = adapter;
        this.reply = reply;
        this.position = position;
        this.parentComment = parentComment;
    }

    @Override
    public boolean onLongClick(View view) {
        if (CommentPermissionUtil.isSameUser(reply.userName, Account.getInstance().getUserName())) {
            adapter.showDeleteDialog(reply, position, true, parentComment);
        }
        // The long press is consumed even when no dialog opens.
        return true;
    }
}
