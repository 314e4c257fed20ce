package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

// 评论长按菜单：唯一的一项（id 1）删除该评论
class CommentMenuListener implements OnZYItemClickListener {
    final CommentAdapter adapter;
    final BookListInfo comment;

    CommentMenuListener(CommentAdapter adapter, BookListInfo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int index, long id) {
        adapter.dialogHelper.updateView(index);
        if ((int) id == 1) {
            adapter.deleteComment(comment, adapter.items.indexOf(comment));
        }
    }
}
