package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

// 详情页上各个按钮的点击：交给 handleClick 处理
class ItemClickListener implements View.OnClickListener {
    final BookListDetailFragment fragment;

    ItemClickListener(BookListDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.handleClick(view);
    }
}
