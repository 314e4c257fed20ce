/*
 * Opens a context menu for a long-pressed entry in the index list and stores that entry on the
 * fragment, where the later menu actions read it.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.local.fileindex.FileIndexAdapter;
import com.torbedor.iReader.local.fileindex.FileScanState;
import com.torbedor.read.school.R;

/**
 * 本地书籍页面 - 长按监听
 */
class LocalBookLongClickListener implements AdapterView.OnItemLongClickListener {

    final LocalBookFragment fragment;

    LocalBookLongClickListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.hideSearchKeyboard();

        // While a file scan is running, the press only shows a toast, and returning true still
        // consumes it.
        if (FileScanState.isScanning) {
            APP.showToast(APP.getString(R.string.file_scaning));
            return true;
        }

        // An open label popup blocks the menu.
        if (fragment.localFileSelector != null && fragment.localFileSelector.isShowing()) {
            return true;
        }

        // This cast assumes listView_indexlist's adapter is a FileIndexAdapter. currentIndexItem
        // is overwritten even when the lookup yields null or a section header.
        FileIndexAdapter adapter = (FileIndexAdapter) fragment.listView_indexlist.getAdapter();
        fragment.currentIndexItem = adapter.getIndexItem(position);
        // Section headers get no menu. The touch point recorded by the list positions the menu,
        // and inBookshelf is passed through to it.
        if (fragment.currentIndexItem != null && !fragment.currentIndexItem.isSection()) {
            fragment.showItemContextMenu(view, fragment.listView_indexlist.getTouchX(), fragment.listView_indexlist.getTouchY(), true, fragment.currentIndexItem.inBookshelf);
        }

        // Returns true on every path, so the long press is consumed in all cases.
        return true;
    }
}
