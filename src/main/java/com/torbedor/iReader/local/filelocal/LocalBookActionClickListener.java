/*
 * Handles taps on the local-book page's bottom action buttons and tells them apart by the Integer
 * stored as each view's tag. Tag 2 starts an upload or opens an import dialog, tag 1 runs the
 * current tab's handler and logs a click event, and tag 3 calls a delete method; any other tag
 * does nothing. Every branch reads and changes state held on the shared LocalBookFragment, so its
 * presenter, adapters and views must exist before the first click.
 */
package com.torbedor.iReader.local.filelocal;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

/**
 * 本地书籍页面 - 动作点击
 */
class LocalBookActionClickListener implements View.OnClickListener {

    final LocalBookFragment fragment;

    LocalBookActionClickListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Unboxing the tag means a view with no tag throws a NullPointerException here, and a
        // non-Integer tag throws a ClassCastException, instead of being ignored.
        int tag = (int) view.getTag();
        if (tag == 2) {
            // In Wi-Fi mode the checked index rows are uploaded, the add-to-shelf button is
            // disabled, and updateSelectionBar redraws the bar from the new state.
            if (fragment.mPresenter.isFromWifiMode()) {
                fragment.mPresenter.startUpload(fragment.indexFileAdapter.getSelectedItems(), true);
                fragment.bottomNavLayout.getAddToShelfView().setEnabled(false);
                fragment.updateSelectionBar();
            } else if (fragment.view_pager.getVisibility() != View.VISIBLE && fragment.listView_searchBooks.getVisibility() == View.VISIBLE
                    && fragment.searchResults != null && fragment.searchResults.size() > 0) {
                // A visible, non-empty search result list takes priority over the tabs, but only
                // while the pager is hidden and the search list is shown. Otherwise the current
                // tab and its checked count choose which adapter's items go to a dialog, and
                // nothing happens when the count is zero.
                fragment.showImportIndexDialog(fragment.searchResults, false);
            } else if (fragment.tabIndex == 0 && fragment.localCheckedCount != 0) {
                fragment.showImportIndexDialog(fragment.indexFileAdapter.getItems(), false);
            } else if (fragment.tabIndex == 1 && fragment.indexCheckedCount != 0) {
                fragment.showImportLocalDialog(fragment.localFileAdapter.getItems(), false);
            }
        } else if (tag == 1) {
            // Tab 0 runs handleLocalBack and any other tab runs handleIndexBack; the returned
            // value is the type id reported by the non-Wi-Fi event.
            int typeId = fragment.tabIndex == 0 ? fragment.handleLocalBack() : fragment.handleIndexBack();
            if (fragment.mPresenter.isFromWifiMode()) {
                // In Wi-Fi mode the event instead carries a map that describes the directory page
                // and the index list's current sort name.
                ArrayMap<String, String> eventMap = new ArrayMap<>();
                eventMap.put("page_type", "directory");
                eventMap.put("page_name", "文件目录");
                eventMap.put("cli_res_type", "select_all");
                eventMap.put("block_type", "sort");
                eventMap.put("block_name", fragment.listView_indexlist.getSortName());
                BEvent.clickEvent(eventMap, true, null);
            } else {
                BEvent.event("mu0103", String.valueOf(typeId));
            }
        } else if (tag == 3) {
            // Same priority as the import branch: visible search results come first, then the
            // current tab if it has checked rows.
            if (fragment.view_pager.getVisibility() != View.VISIBLE && fragment.listView_searchBooks.getVisibility() == View.VISIBLE
                    && fragment.searchResults != null && fragment.searchResults.size() > 0) {
                fragment.deleteIndexBooks(fragment.searchResults, false);
            } else if (fragment.tabIndex == 0 && fragment.localCheckedCount != 0) {
                fragment.deleteIndexBooks(fragment.indexFileAdapter.getItems(), false);
            } else if (fragment.tabIndex == 1 && fragment.indexCheckedCount != 0) {
                fragment.deleteLocalBooks(fragment.localFileAdapter.getItems(), false);
            }
        }
    }
}
