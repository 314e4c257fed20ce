/*
 * Handles a choice in the delete dialog built by showDeleteDialog. For the delete entry it starts
 * the delete request with the comment, its row position, whether it is a reply and its parent
 * comment.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

class DeleteDialogItemListener implements OnZYItemClickListener {
    final CommentListAdapter adapter;
    final int position;
    final CommentItem comment;
    final boolean isReply;
    final CommentItem parentComment;

    DeleteDialogItemListener(CommentListAdapter adapter, int position, CommentItem comment, boolean isReply, CommentItem parentComment) {
        this.adapter = adapter;
        this.position = position;
        this.comment = comment;
        this.isReply = isReply;
        this.parentComment = parentComment;
    }

    @Override
    public void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int index, long id) {
        // This runs for every choice, before the id check.
        adapter.dialogHelper.updateView(position);
        // 1 is the key under which showDeleteDialog stores the delete entry; any other id only
        // updates the dialog view.
        if ((int) id == 1) {
            adapter.requestDelete(comment, position, isReply, parentComment);
        }
    }
}
