package com.torbedor.iReader.local.filelocal;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.local.fileindex.FileIndexItem;

import localbook.LocalBookItem;

/**
 * A tap in the document index opens the document; when sending over wifi it checks it instead.
 */
class IndexItemClickListener implements AdapterView.OnItemClickListener {

    final LocalBookFragment fragment;

    IndexItemClickListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.hideSearchKeyboard();
        FileIndexItem item = fragment.indexFileAdapter.getIndexItem(position);
        if (item == null || item.isSection()) {
            return;
        }
        fragment.currentIndexItem = item;
        if (fragment.mPresenter.isFromWifiMode()) {
            item.selected = !item.selected;
            fragment.indexFileAdapter.refreshItems();
            return;
        }
        fragment.pendingIndexRefresh = true;
        fragment.openBookItem(new LocalBookItem(item.path));
    }
}
