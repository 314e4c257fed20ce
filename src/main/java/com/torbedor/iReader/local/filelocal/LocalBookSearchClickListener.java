/*
 * Runs a search through the presenter using the field's text trimmed, so "  tale " is searched as
 * "tale". An empty field is still passed on as an empty string.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;


/**
 * 本地书籍页面 - 搜索按钮点击
 */
class LocalBookSearchClickListener implements View.OnClickListener {

    final LocalBookFragment fragment;

    LocalBookSearchClickListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mPresenter.searchBook(fragment.searchEdit.getText().toString().trim());
    }
}
