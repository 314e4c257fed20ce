/*
 * Opens the index item the user taps in the search results. It hides the keyboard, keeps the item
 * as currentIndexItem, flags the index for refresh and opens a LocalBookItem built from the item's
 * path.
 */
package com.torbedor.iReader.local.filelocal;

import localbook.LocalBookItem;
import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.local.fileindex.FileIndexAdapter;

/**
 * 选书入口点击的方法实现
 *
 */
class LocalBookItemClickListener implements AdapterView.OnItemClickListener {
    final LocalBookFragment fragment;

    LocalBookItemClickListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//选书
        fragment.hideSearchKeyboard();
        // The cast needs the search list's adapter to be a FileIndexAdapter.
        FileIndexAdapter adapter = (FileIndexAdapter) fragment.listView_searchBooks.getAdapter();
        fragment.currentIndexItem = adapter.getIndexItem(position);
        fragment.pendingIndexRefresh = true;
        fragment.openBookItem(new LocalBookItem(fragment.currentIndexItem.path));
    }
}
