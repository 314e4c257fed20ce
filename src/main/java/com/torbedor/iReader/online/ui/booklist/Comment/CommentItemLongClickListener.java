/*
 * Long-press listener on a row's header. It shows the adapter's delete menu only when
 * CommentPermissionUtil allows the current account's user name to delete the comment author's
 * comment.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.online.ui.booklist.detail.CommentPermissionUtil;

class CommentItemLongClickListener implements View.OnLongClickListener {

    final CommentAdapter adapter;
    final BookListInfo comment;
    final int position;

    CommentItemLongClickListener(CommentAdapter commentAdapter, BookListInfo bookListInfo, int position) {
        this.adapter = commentAdapter;
        this.comment = bookListInfo;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        if (CommentPermissionUtil.canDelete(this.comment.userName, Account.getInstance().getUserName())) {
            this.adapter.showDeleteMenu(this.comment, this.position);
        }
        // Returning true consumes the long press even when no menu appears, so Android does not
        // also fire the header click that opens the reply page.
        return true;
    }
}
