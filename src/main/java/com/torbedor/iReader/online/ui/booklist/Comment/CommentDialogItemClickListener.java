/*
 * Handles a choice in the detail screen's comment menu. It passes the picked position to the
 * screen's dialog helper and then deletes the bound comment only when the item id, cast to int, is
 * 1.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

class CommentDialogItemClickListener implements OnZYItemClickListener {
    final BookListInfo comment;
    final ActivityCommentDetail detail;

    CommentDialogItemClickListener(ActivityCommentDetail activityCommentDetail, BookListInfo bookListInfo) {
        this.detail = activityCommentDetail;
        this.comment = bookListInfo;
    }

    public void onItemClick(ZYDialog zYDialog, AdapterView<?> adapterView, View view, int i, long j) {
        this.detail.mListDialogHelper.updateView(i);
        if (((int) j) == 1) {
            this.detail.deleteComment(this.comment);
        }
    }
}
