package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

import com.torbedor.iReader.Entrance.BookListLauncher;

// 自己的书单：打开编辑页（结果 4354）
class EditClickListener implements View.OnClickListener {
    final BookListDetailFragment fragment;

    EditClickListener(BookListDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.bookListDetail == null || CommentPermissionUtil.isLimited()) {
            return;
        }
        BookListLauncher.startBookListEdit(fragment.getActivity(), fragment.bookListId, fragment.bookListDetail.info.name);
    }
}
