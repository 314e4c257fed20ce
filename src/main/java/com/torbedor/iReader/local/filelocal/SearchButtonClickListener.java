/*
 * Filters the file list by the text typed in the search box, then hides the keyboard.
 */
package com.torbedor.iReader.local.filelocal;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

/**
 * 搜索按钮点击事件
 *
 */
class SearchButtonClickListener implements View.OnClickListener {
    final LocalBookFragment fragment;

    SearchButtonClickListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {//在文件目录输入搜索
        // The click event, with page type directory and result type search, is logged only when
        // isFromWifiMode returns true.
        if (fragment.mPresenter.isFromWifiMode()) {
            ArrayMap<String, String> props = new ArrayMap<>();
            props.put("page_type", "directory");
            props.put("page_name", "文件目录");
            props.put("cli_res_type", "search");
            BEvent.clickEvent(props, true, null);
        }
        // The text goes to filterSearch as typed, even when it is empty.
        String keyWord = fragment.searchEdit.getText().toString();
        fragment.filterSearch(keyWord);
        fragment.hideSearchKeyboard();
    }
}
